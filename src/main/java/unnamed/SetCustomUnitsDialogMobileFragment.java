/*
 * Reads two numbers from the dialog and stores them as whole-number unit settings. The base class
 * calls store when OK is pressed and treats a NumberFormatException as a cancel.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.compass2d.R;

/** Asks for the custom units: units per revolution and units per tick (360 and 10 unless set). */
public final class SetCustomUnitsDialogMobileFragment extends SettingsDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return buildDialog(R.string.custom_units_title, R.layout.dialog_set_custom_units);
    }

    @Override
    protected boolean store(Dialog dialog) {
        // The int cast drops any fraction toward zero: 6.9 becomes 6 and -2.5 becomes -2.
        int perRevolution = (int) number(dialog, R.id.unitsPerRevolutionEdit);
        int perTick = (int) number(dialog, R.id.unitsPerTickEdit);
        PrefsHelper.getPrefs(requireContext()).edit()
                .putInt("pref_units_per_revolution", perRevolution)
                .putInt("pref_units_per_tick", perTick)
                .apply();
        return true;
    }
}
