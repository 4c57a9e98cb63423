/* Stand-in for the Google Mobile Ads (next-gen) SDK: a loaded native ad's assets (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;

public interface NativeAd {

    String getHeadline();

    String getCallToAction();

    String getAdvertiser();

    String getStore();

    String getPrice();

    Double getStarRating();

    Image getIcon();

    enum NativeAdType {
        NATIVE
    }

    interface Image {
        Drawable getDrawable();
    }
}
