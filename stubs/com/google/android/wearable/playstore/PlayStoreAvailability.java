/*
 * Stand-in for the Wear support library's PlayStoreAvailability (com.google.android.support:wearable),
 * which no registry here serves: whether the paired phone has the Play Store. The phone is a device
 * and is not rebuilt: as for RemoteIntent, it is this device, so the answer is whether the Play
 * Store's package is installed here.
 */
package com.google.android.wearable.playstore;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayStoreAvailability {

    public static final int PLAY_STORE_ON_PHONE_AVAILABLE = 1;
    public static final int PLAY_STORE_ON_PHONE_UNAVAILABLE = 2;

    static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private PlayStoreAvailability() {
    }

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return PLAY_STORE_ON_PHONE_AVAILABLE;
        } catch (PackageManager.NameNotFoundException e) {
            return PLAY_STORE_ON_PHONE_UNAVAILABLE;
        }
    }
}
