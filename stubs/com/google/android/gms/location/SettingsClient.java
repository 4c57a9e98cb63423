/*
 * Stand-in for Google Play services (com.google.android.gms), whose clients need the Play services
 * app, which no machine here has. Only the members the app calls; location is handed on to
 * Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * The location settings check: satisfied when location is on, with the GPS on for a request of
 * high accuracy; otherwise a failure the user resolves in the system's location settings.
 */
public final class SettingsClient {

    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean satisfied = manager.isLocationEnabled();
        for (LocationRequest locationRequest : request.requests) {
            if (locationRequest.getPriority() == Priority.PRIORITY_HIGH_ACCURACY) {
                satisfied &= manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
        Task<LocationSettingsResponse> task = new Task<>();
        if (satisfied) {
            task.setResult(new LocationSettingsResponse());
        } else {
            task.setException(new ResolvableApiException(
                    new Status(ResolvableApiException.RESOLUTION_REQUIRED, "location is off", null, null)));
        }
        return task;
    }
}
