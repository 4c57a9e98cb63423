package unnamed;

import androidx.core.app.ActivityCompat;

import com.evlezo.common.LocationEnablingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0: the location settings are satisfied, so updates start. Kind 1: the view model asks for
 * a permission: granted already, the settings are checked; else the rationale is shown when
 * Android says to, or the permission is requested.
 */
public final class LocationActivityCallback implements Function1<Object, Unit> {

    public final LocationEnablingActivity activity;
    public final int kind;

    public LocationActivityCallback(LocationEnablingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 0) {
            Logger.log(activity, "location settings ok. start location updates");
            activity.getLocationViewModel().setState(LocationState.WAITING_LOCATION);
            activity.getLocationViewModel().getLocationResult().startLocationUpdates(true);
            activity.onLocationUnavailable();
        } else if (value != null) {
            String permission = (String) value;
            activity.getLocationViewModel().messageEvents.getValue().setValue(null);
            if (activity.getLocationViewModel().getLocationResult().hasPermission()) {
                activity.checkLocationSettings();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                activity.getLocationViewModel().errorEvents.getValue().setValue(permission);
            } else {
                activity.requestLocationPermission();
            }
        }
        return Unit.INSTANCE;
    }
}
