/*
 * Stand-in for the Google Mobile Ads (next-gen) SDK, an ad service that no registry here serves
 * and that is not rebuilt: initializing only reports back that it is done. Its ad loaders load no
 * ad. Only the members the app calls.
 */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /** Starts the SDK for the app; the listener hears, on the main thread, that it is ready. */
    public static void initialize(Context context, InitializationConfig config,
            OnAdapterInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper())
                .post(() -> listener.onAdapterInitializationComplete(new InitializationStatus()));
    }
}
