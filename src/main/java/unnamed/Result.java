package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.gms.location.LocationRequest;

/**
 * The location that true heading uses: the selected feed's fix, or the manual location set in
 * settings. While observed it asks for what it lacks (the permission, then the location settings,
 * through the view model's message events) and moves the state on as fixes arrive.
 */
public final class Result extends MediatorLiveData<Location> {

    public final Context context;
    public final LocationViewModel viewModel;
    public final SelectableLocationSource locationSelector;
    public LocationRequest locationRequest;

    public Result(Context context, LocationViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        this.locationSelector = new SelectableLocationSource(context, this);
        // A feed turned off clears its value to null; the last fix stays stored for the switch back.
        addSource(locationSelector.preciseUpdates, location -> {
            if (location == null) {
                return;
            }
            locationSelector.preciseLocation = location;
            if (locationSelector.precise) {
                locationSelector.dispatchLocation(location);
            }
        });
        addSource(locationSelector.approximateUpdates, location -> {
            if (location == null) {
                return;
            }
            locationSelector.approximateLocation = location;
            if (!locationSelector.precise) {
                locationSelector.dispatchLocation(location);
            }
        });
        refresh();
    }

    public String requiredPermission() {
        return locationSelector.precise ? Manifest.permission.ACCESS_FINE_LOCATION
                : Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, requiredPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActive() {
        super.onActive();
        refresh();
    }

    /** The manual location of the settings when it is switched on and set, stamped now. */
    public Location manualLocation() {
        Location manual = PrefsHelper.getPrefs(context).getBoolean("pref_set_location_mode", false)
                ? RotationUtils.getManualLocation(context) : null;
        if (manual != null) {
            // The declination is taken at the location's time.
            manual.setTime(System.currentTimeMillis());
        }
        return manual;
    }

    /**
     * Brings the request and the state in line with the selection and the permission; when updates
     * are not running yet, the activity is asked for the permission or the settings check. A manual
     * location serves instead of the feeds; a selection without a stored fix clears the value.
     */
    public void refresh() {
        locationRequest = (LocationRequest) locationSelector.selected().request.getValue();
        viewModel.isPermissionGranted = hasPermission();
        if (!viewModel.useTrueHeading || viewModel.forceMagneticHeading) {
            return;
        }
        Location manual = manualLocation();
        if (manual != null) {
            startLocationUpdates(false);
            viewModel.setState(LocationState.LOCATED);
            setValue(manual);
            return;
        }
        // The selected feed waits for its own permission (the fine one for the precise feed).
        if (!viewModel.isPermissionGranted && locationSelector.active) {
            startLocationUpdates(false);
        }
        if (viewModel.state != LocationState.NO_PERMISSION && !locationSelector.active
                && !viewModel.requestingPermissionForbiddingForegroundCalls && hasActiveObservers()) {
            viewModel.setState(viewModel.isPermissionGranted ? LocationState.WAITING_LOCATION
                    : LocationState.WAITING_PERMISSION);
            viewModel.messageEvents.getValue().setValue(requiredPermission());
        }
        Location current = locationSelector.precise ? locationSelector.preciseLocation
                : locationSelector.approximateLocation;
        if (current != null) {
            onSelectedLocation(current);
        } else {
            setValue(null);
        }
    }

    public void startLocationUpdates(boolean start) {
        locationSelector.setActive(start);
    }

    /** A fix of the selected feed: true heading can be shown. */
    public void onSelectedLocation(Location location) {
        if (location == null) {
            return;
        }
        if (viewModel.state == LocationState.WAITING_LOCATION || viewModel.state == LocationState.WAITING_PERMISSION) {
            viewModel.setState(LocationState.LOCATED);
        }
        setValue(location);
    }
}
