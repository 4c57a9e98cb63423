package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.compass2d.R;

/** The dialog about location is off: open the system's location settings or give up true heading. */
public final class LocationNotEnabledFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirm(R.string.location_not_enabled_title, R.string.location_not_enabled_message, R.string.open_settings, android.R.string.cancel);
    }
}
