package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.compass2d.R;

/**
 * Asks for the manual location as latitude and longitude in degrees. Coordinates outside the
 * globe (latitude beyond 90, longitude beyond 180) are not stored.
 */
public final class SetCoordinatesDialogMobileFragment extends SettingsDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return buildDialog(R.string.enter_coordinates, R.layout.dialog_set_coordinates);
    }

    @Override
    protected boolean store(Dialog dialog) {
        double latitude = number(dialog, R.id.latitudeEdit);
        double longitude = number(dialog, R.id.longitudeEdit);
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            return false;
        }
        RotationUtils.setLocation(requireContext(), latitude, longitude, null);
        return true;
    }
}
