/* Stand-in for the Google Mobile Ads (next-gen) SDK: hears how a native ad request ends (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface NativeAdLoaderCallback {

    void onNativeAdLoaded(NativeAd nativeAd);

    void onAdFailedToLoad(LoadAdError error);
}
