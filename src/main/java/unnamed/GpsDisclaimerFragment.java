package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.compass2d.R;

/** The dialog about the GPS mode's battery use, shown before it is first switched on. */
public final class GpsDisclaimerFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirm(R.string.gps_disclaimer_title, R.string.gps_disclaimer_message, android.R.string.ok, android.R.string.cancel);
    }
}
