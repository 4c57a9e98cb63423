/*
 * Shows an OK/Cancel confirmation that true heading needs the location. Both buttons cast
 * requireActivity to LocationEnablingActivity, so the host must be one.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.common.LocationEnablingActivity;
import com.evlezo.compass2d.R;

/**
 * Why true heading needs the location: OK asks for the permission again, Cancel gives true heading
 * up.
 */
public final class PermissionRationaleDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirm(R.string.true_heading_needs_location, R.string.location_needed_for_true_heading_description,
                android.R.string.ok, android.R.string.cancel);
    }

    @Override
    public void notifyPositive() {
        ((LocationEnablingActivity) requireActivity()).requestLocationPermission();
    }

    @Override
    public void notifyNegative() {
        LocationEnablingActivity activity = (LocationEnablingActivity) requireActivity();
        // Cancel records NO_PERMISSION in the view model before onLocationUnavailable is called.
        activity.getLocationViewModel().setState(LocationState.NO_PERMISSION);
        activity.onLocationUnavailable();
    }
}
