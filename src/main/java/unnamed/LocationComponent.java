package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Location feed published as LiveData. Updates run only while requesting is set and observers are
 * active. Mode 1 gets coarse location every 3 minutes. Any other value gets fine location every
 * second.
 */
public final class LocationComponent extends LiveData<Location> {
    public final int mode;
    public final Context context;
    public final long intervalMs;
    public final String permission;
    public final Lazy client;
    public final Lazy request;
    public final LocationUpdateCallback callback;
    public boolean requesting;
    public boolean paused;

    /**
     * Default-mode start. It first fires a one-shot last-location task whose result is published
     * on the main thread, then registers the continuous callback. Both calls use the same lazily
     * held client.
     */
    public void requestLocationUpdates() {
        Logger.log(this, "startlocationupdates");
        Lazy lazyHolder = this.client;
        FusedLocationProviderClient apiClient = (FusedLocationProviderClient) lazyHolder.getValue();
        // one-shot last location; it is logged even when null, and only a location is published
        Task<Location> task = apiClient.getLastLocation();
        task.addOnSuccessListener(location -> {
            Logger.log(this, "lastlocation " + location);
            if (location != null) {
                Logger.log(this, "location callback " + location);
                onLocation(location);
            }
        });
        ((FusedLocationProviderClient) lazyHolder.getValue()).requestLocationUpdates((LocationRequest) this.request.getValue(), this.callback, Looper.getMainLooper());
    }

    @Override
    public final void onInactive() {
        switch (this.mode) {
            case 0:
                ((FusedLocationProviderClient) this.client.getValue()).removeLocationUpdates(this.callback);
                break;
            default:
                ((FusedLocationProviderClient) this.client.getValue()).removeLocationUpdates(this.callback);
                break;
        }
    }

    /**
     * Does nothing when the flag is unchanged. Turning on starts updates only if someone is
     * observing; otherwise onStart starts them later. Turning off clears the value to null before
     * removing the callback.
     */
    public final void setRequesting(boolean requesting) {
        switch (this.mode) {
            case 0:
                LocationUpdateCallback locationCallback = this.callback;
                if (this.requesting != requesting) {
                    this.requesting = requesting;
                    Lazy lazyHolder = this.client;
                    if (requesting) {
                        if (hasActiveObservers()) {
                            Logger.log(this, "startlocationupdates");
                            ((FusedLocationProviderClient) lazyHolder.getValue()).requestLocationUpdates((LocationRequest) this.request.getValue(), locationCallback, Looper.getMainLooper());
                            break;
                        }
                    } else {
                        setValue(null);
                        ((FusedLocationProviderClient) lazyHolder.getValue()).removeLocationUpdates(locationCallback);
                        break;
                    }
                }
                break;
            default:
                if (this.requesting != requesting) {
                    this.requesting = requesting;
                    if (requesting) {
                        if (hasActiveObservers()) {
                            this.requestLocationUpdates();
                            break;
                        }
                    } else {
                        setValue(null);
                        ((FusedLocationProviderClient) this.client.getValue()).removeLocationUpdates(this.callback);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onActive() {
        switch (this.mode) {
            case 0:
                if (this.requesting) {
                    Logger.log(this, "startlocationupdates");
                    ((FusedLocationProviderClient) this.client.getValue()).requestLocationUpdates((LocationRequest) this.request.getValue(), this.callback, Looper.getMainLooper());
                    return;
                }
                break;
            default:
                if (this.requesting) {
                    this.requestLocationUpdates();
                    break;
                }
                break;
        }
    }

    /**
     * Mode 1 selects coarse permission at 180000 ms (3 min). Every other mode falls through to fine
     * permission at 1000 ms. The methods switch on 0 versus default, so mode 1 takes the path that
     * also runs the one-shot task.
     */
    public LocationComponent(Context context, int mode) {
        switch (mode) {
            case 1:
                this.mode = mode;
                this.context = context;
                this.intervalMs = 180000L;
                this.permission = Manifest.permission.ACCESS_COARSE_LOCATION;
                LocationClientFactory clientFactory = new LocationClientFactory(this, 0);
                this.client = LazyKt.lazy(clientFactory);
                LocationClientFactory clientFactory2 = new LocationClientFactory(this, 1);
                this.request = LazyKt.lazy(clientFactory2);
                this.callback = new LocationUpdateCallback(this, 1);
                return;
        }
        this.mode = mode;
        this.context = context;
        this.intervalMs = 1000L;
        this.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        LocationClientFactory locationClientFactory = new LocationClientFactory(this, 0);
        this.client = LazyKt.lazy(locationClientFactory);
        LocationClientFactory locationClientFactory2 = new LocationClientFactory(this, 1);
        this.request = LazyKt.lazy(locationClientFactory2);
        this.callback = new LocationUpdateCallback(this, 0);
    }

    /** A new fix from either request: published to the observers. */
    public void onLocation(Location location) {
        setValue(location);
    }
}
