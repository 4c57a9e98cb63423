/*
 * Stand-in for Google Play services (com.google.android.gms), whose clients need the Play services
 * app, which no machine here has. Only the members the app calls; location is handed on to
 * Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
