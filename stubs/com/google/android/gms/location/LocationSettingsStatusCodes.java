/*
 * Stand-in for Google Play services (com.google.android.gms), whose clients need the Play services
 * app, which no machine here has. Only the members the app calls; location is handed on to
 * Android's own LocationManager.
 */
package com.google.android.gms.location;

/** The status codes of a location settings check. */
public final class LocationSettingsStatusCodes {

    /** The user can change the settings to meet the request (ResolvableApiException). */
    public static final int RESOLUTION_REQUIRED = 6;
    /** The settings can't be changed to meet the request. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
