/*
 * Stand-in for Google Play services (com.google.android.gms), whose clients need the Play services
 * app, which no machine here has. Only the members the app calls; location is handed on to
 * Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Location updates from the platform's providers: the GPS for high accuracy, the network
 * provider otherwise, each falling back to the other when it is off. The GPS needs the fine
 * location permission; with the coarse one alone only the network provider serves.
 */
public final class FusedLocationProviderClient {

    private final Context context;
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean fine() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private String provider(int priority) {
        if (!fine()) {
            return LocationManager.NETWORK_PROVIDER;
        }
        String first = priority == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        String second = priority == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.NETWORK_PROVIDER
                : LocationManager.GPS_PROVIDER;
        return manager.isProviderEnabled(first) || !manager.isProviderEnabled(second) ? first : second;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        listeners.put(callback, listener);
        manager.requestLocationUpdates(provider(request.getPriority()), request.getIntervalMillis(), 0f, listener,
                looper);
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    /** The newest fix any provider has kept, or null. */
    public Task<Location> getLastLocation() {
        Location best = null;
        for (String name : manager.getProviders(true)) {
            if (!fine() && !LocationManager.NETWORK_PROVIDER.equals(name)) {
                continue;
            }
            Location location = manager.getLastKnownLocation(name);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        Task<Location> task = new Task<>();
        task.setResult(best);
        return task;
    }
}
