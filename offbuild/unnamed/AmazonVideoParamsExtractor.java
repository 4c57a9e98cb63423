/*
 * Returns the default video-ad request custom parameters of the DTBAdResponse at index 0 of the
 * list; the context argument is not used, and an empty list throws.
 */
package unnamed;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class AmazonVideoParamsExtractor implements AdViewControllerProvider {
    @Override
    public final Object extract(ArrayList arrayList, AdViewContext adViewContext) {
        return ((DTBAdResponse) arrayList.get(0)).getDefaultVideoAdsRequestCustomParams();
    }
}
