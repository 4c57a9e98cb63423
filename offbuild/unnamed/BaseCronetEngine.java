/*
 * Cronet engine base that answers every request-builder call with an EngineUrlRequestBuilder
 * holding the URL, callback, executor and this engine. Subclasses implement createRequest, which
 * takes each request setting as its own argument, from priority and cache flags to headers and the
 * upload provider with its executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;

public abstract class BaseCronetEngine extends ExperimentalCronetEngine {
    @Override
    public final ExperimentalUrlRequest.Builder newUrlRequestBuilder_2(String url, UrlRequest.Callback callback,
            Executor executor) {
        return new EngineUrlRequestBuilder(url, callback, executor, this);
    }

    public abstract ExperimentalUrlRequest createRequest(String url, UrlRequest.Callback callback, Executor executor, int priority, ArrayList annotations, boolean disableCache, boolean disableConnectionMigration, boolean allowDirectExecutor, int trafficStatsTag, boolean trafficStatsTagSet, int trafficStatsUid, RequestFinishedInfo.Listener requestFinishedListener, long networkHandle, String method, ArrayList headers, UploadDataProvider uploadDataProvider, Executor uploadExecutor);
}
