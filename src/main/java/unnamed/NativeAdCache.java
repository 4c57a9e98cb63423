package unnamed;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

/**
 * The native ad that every screen's NativeAdManager shares: the last one loaded, when it loaded
 * (ms), when the last request started (ms, 0 for none) and how long it has been seen so far (ms).
 */
public final class NativeAdCache {

    public static final LazyValue holder = new LazyValue();

    public NativeAd ad;
    public long loadedAt;
    public long requestStartedAt;
    public long shownMillis;
}
