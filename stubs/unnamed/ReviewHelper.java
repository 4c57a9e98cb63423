/*
 * Stand-in for the Play Core in-app review library (com.google.android.play:review), whose
 * internals the main screen inlines. Its review service lives in the Play Store app, which no
 * machine here has, so no service is ever bound and every request fails with error -1.
 */
package unnamed;

import android.os.Handler;

public final class ReviewHelper {

    public Handler handler;
    public ReviewClient reviewClient;
}
