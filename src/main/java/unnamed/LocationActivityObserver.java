package unnamed;

import androidx.lifecycle.Observer;

import com.evlezo.common.LocationEnablingActivity;

/**
 * Kind 0: a permission whose rationale is to be shown once the activity is resumed. Kind 1: the
 * location or its state changed, so the screen is chosen again.
 */
public final class LocationActivityObserver implements Observer<Object> {

    public final LocationEnablingActivity activity;
    public final int kind;

    public LocationActivityObserver(LocationEnablingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            // Kept until the activity is resumed, where it is shown (LocationEnablingActivity.onResume).
            if (value != null && activity.resumed) {
                activity.getLocationViewModel().errorEvents.getValue().setValue(null);
                activity.showPermissionRationale((String) value);
            }
        } else {
            activity.onLocationUnavailable();
        }
    }
}
