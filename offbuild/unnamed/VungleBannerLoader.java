/*
 * Banner loader that starts a load by calling VungleBannerView.load with a null markup string,
 * ignoring the given AdMarkup.
 */
package unnamed;

import com.vungle.ads.VungleBannerView;

public final class VungleBannerLoader extends VungleAdLoader {
    public VungleBannerLoader(LoadParameters loadParameters, LoadCallback loadCallback) {
        super(loadParameters, loadCallback);
    }

    @Override
    public final void loadBanner(VungleBannerView vungleBannerView, AdMarkup adMarkup) {
        vungleBannerView.load((String) null);
    }
}
