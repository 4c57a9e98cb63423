/*
 * Stand-in for the Google Mobile Ads (next-gen) SDK (see MobileAds): the ad service is not
 * rebuilt and has no ads, so every request ends, on the main thread, with "no fill".
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(LoadAdError.NO_FILL, "No ad to show for " + request.adUnitId)));
    }
}
