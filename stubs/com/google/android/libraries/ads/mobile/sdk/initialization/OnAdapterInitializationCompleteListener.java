/* Stand-in for the Google Mobile Ads (next-gen) SDK: hears that it has started (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface OnAdapterInitializationCompleteListener {

    void onAdapterInitializationComplete(InitializationStatus status);
}
