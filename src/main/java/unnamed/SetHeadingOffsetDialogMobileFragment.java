/*
 * Stores the typed offset as a float when OK is pressed. An empty or non-numeric entry throws from
 * number, and the base class then acts as on Cancel.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.compass2d.R;

/** Asks for the heading offset in degrees, added to every heading shown. */
public final class SetHeadingOffsetDialogMobileFragment extends SettingsDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return buildDialog(R.string.heading_offset_title, R.layout.dialog_set_heading_offset);
    }

    @Override
    protected boolean store(Dialog dialog) {
        // Narrowing to float keeps about seven significant digits.
        float degrees = (float) number(dialog, R.id.headingOffsetEdit);
        PrefsHelper.getPrefs(requireContext()).edit().putFloat("pref_heading_offset_degrees", degrees).apply();
        return true;
    }
}
