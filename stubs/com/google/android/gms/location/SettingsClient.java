/*
 * Stand-in for Google Play services (com.google.android.gms), whose clients need the Play services
 * app, which no machine here has. Only the members the app calls; location is handed on to
 * Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.UserManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * The location settings check: satisfied when location is on with a provider that serves the
 * requests (the GPS for high accuracy, the network or the GPS otherwise). Otherwise it fails: a
 * failure the user resolves in the system's location settings when the device has such a provider
 * and the user may change the location settings; else the settings can't be changed to meet the
 * requests (SETTINGS_CHANGE_UNAVAILABLE), which no resolution helps.
 */
public final class SettingsClient {

    private final LocationManager manager;
    private final UserManager users;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        users = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean precise = false;
        for (LocationRequest locationRequest : request.requests) {
            precise |= locationRequest.getPriority() == Priority.PRIORITY_HIGH_ACCURACY;
        }
        boolean satisfied = manager.isLocationEnabled() && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || !precise && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        boolean resolvable = !users.hasUserRestriction(UserManager.DISALLOW_CONFIG_LOCATION)
                && (manager.hasProvider(LocationManager.GPS_PROVIDER)
                || !precise && manager.hasProvider(LocationManager.NETWORK_PROVIDER));
        Task<LocationSettingsResponse> task = new Task<>();
        if (satisfied) {
            task.setResult(new LocationSettingsResponse());
        } else if (resolvable) {
            task.setException(new ResolvableApiException(
                    new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off", null, null)));
        } else {
            task.setException(new ApiException(
                    new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "location settings can't be changed",
                            null, null)));
        }
        return task;
    }
}
