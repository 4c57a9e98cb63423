package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.compass2d.R;

/** The dialog about the GPS direction (course over ground), shown before it is first switched on. */
public final class CogDisclaimerFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirm(R.string.gps_direction_disclaimer_title, R.string.gps_direction_disclaimer_message, android.R.string.ok, android.R.string.cancel);
    }
}
