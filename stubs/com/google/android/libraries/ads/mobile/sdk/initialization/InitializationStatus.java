/* Stand-in for the Google Mobile Ads (next-gen) SDK: the outcome of its start (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationStatus {
}
