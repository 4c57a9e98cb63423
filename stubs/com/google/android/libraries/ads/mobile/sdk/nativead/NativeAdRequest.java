/* Stand-in for the Google Mobile Ads (next-gen) SDK: a request for a native ad (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import java.util.List;

public final class NativeAdRequest {

    public final String adUnitId;
    public final List<NativeAd.NativeAdType> nativeAdTypes;

    private NativeAdRequest(String adUnitId, List<NativeAd.NativeAdType> nativeAdTypes) {
        this.adUnitId = adUnitId;
        this.nativeAdTypes = nativeAdTypes;
    }

    public static final class Builder {

        private final String adUnitId;
        private final List<NativeAd.NativeAdType> nativeAdTypes;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> nativeAdTypes) {
            this.adUnitId = adUnitId;
            this.nativeAdTypes = nativeAdTypes;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(adUnitId, nativeAdTypes);
        }
    }
}
