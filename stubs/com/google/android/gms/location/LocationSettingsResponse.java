/*
 * Stand-in for Google Play services (com.google.android.gms), whose clients need the Play services
 * app, which no machine here has. Only the members the app calls; location is handed on to
 * Android's own LocationManager.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
