package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.evlezo.mobile.AdvancedSettingsMobileFragment;

/**
 * The advanced settings' switch listener. Kind 0, night vision: switching the feature off also
 * ends night vision mode, since the main screen hides its button then. Kinds 1 to 3, set location,
 * custom units and heading offset: switching on also opens the dialog that asks for the values;
 * its cancel listener switches back off.
 */
public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {

    public final AdvancedSettingsMobileFragment fragment;
    public final int kind;

    public PreferenceChangeHandler(AdvancedSettingsMobileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean on = Boolean.TRUE.equals(newValue);
        switch (kind) {
            case 0:
                if (!on) {
                    PrefsHelper.getPrefs(fragment.requireContext()).edit()
                            .putBoolean("pref_night_vision_mode", false).apply();
                }
                break;
            case 1:
                if (on) {
                    fragment.locationParentDialog = fragment.getLocationParentDialog(true);
                    show(fragment.locationParentDialog, "SetLocationParentDialogFragment");
                }
                break;
            case 2:
                if (on) {
                    show(fragment.getCustomUnitsDialog(true), "SetCustomUnitsDialogMobileFragment");
                }
                break;
            default:
                if (on) {
                    show(fragment.getHeadingOffsetDialog(true), "SetHeadingOffsetDialogMobileFragment");
                }
                break;
        }
        return true;
    }

    private void show(DialogFragment dialog, String tag) {
        FragmentManager fm = fragment.getParentFragmentManager();
        // A dialog cannot be shown once the state is saved; one already shown is not shown twice.
        if (!fm.isStateSaved() && !dialog.isAdded()) {
            dialog.show(fm, tag);
        }
    }
}
