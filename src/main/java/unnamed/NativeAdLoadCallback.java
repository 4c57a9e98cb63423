package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The end of a native ad request: a loaded ad is kept in the NativeAdCache as new (not yet seen),
 * shown, and onLoaded runs; a failure is logged, and the next request waits out the 5 s of the
 * last one.
 */
public final class NativeAdLoadCallback implements NativeAdLoaderCallback {

    public final NativeAdManager manager;
    public final Function0<Unit> onLoaded;
    public final boolean refresh;

    public NativeAdLoadCallback(NativeAdManager manager, Function0<Unit> onLoaded, boolean refresh) {
        this.manager = manager;
        this.onLoaded = onLoaded;
        this.refresh = refresh;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        manager.activity.runOnUiThread(() -> {
            NativeAdCache cache = NativeAdCache.holder.get();
            cache.ad = nativeAd;
            cache.loadedAt = System.currentTimeMillis();
            cache.shownMillis = 0L;
            Logger.debug(manager, "native ad loaded, refresh=" + refresh);
            manager.bindAdView(nativeAd);
            onLoaded.invoke();
        });
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Logger.debug(manager, "native ad failed to load: " + error.getCode() + " " + error.getMessage());
    }
}
