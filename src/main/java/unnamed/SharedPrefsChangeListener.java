/*
 * Listens for shared-preference changes. While the settings fragment is attached, each changed key
 * is sent to the summary updater of the preference it affects, and other keys are ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.evlezo.compass2d.R;
import com.evlezo.mobile.AdvancedSettingsMobileFragment;

import java.util.Arrays;

/** Brings the advanced settings' summaries up to date when a setting they show changes. */
public final class SharedPrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final AdvancedSettingsMobileFragment fragment;
    public final int kind;

    public SharedPrefsChangeListener(AdvancedSettingsMobileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Since Android 11 a null key signals that the preferences were cleared. A detached
        // fragment can't resolve strings or update its preferences.
        if (key == null || !fragment.isAdded()) {
            return;
        }
        // Any of the three manual-location keys refreshes the same summary as the location mode,
        // and the method returns before the switch.
        if (Arrays.asList(RotationUtils.KEYS).contains(key)) {
            fragment.updateTrueHeadingLocationSummary();
            return;
        }
        // key is known to be non-null here, so the string switch can't throw.
        switch (key) {
            case "pref_set_location_mode":
                fragment.updateTrueHeadingLocationSummary();
                break;
            case "pref_use_custom_units":
            case "pref_units_per_revolution":
            case "pref_units_per_tick":
                fragment.updateUnitsPerRevolutionSummary();
                break;
            case "pref_use_heading_offset":
            case "pref_heading_offset_degrees":
                fragment.updateHeadingOffsetSummary();
                break;
            case "pref_altitude_reference":
                fragment.updateAltitudeReferenceSummary();
                break;
            case "pref_enable_cog_feature":
                fragment.updateCogFeatureSummary();
                break;
            case "pref_angle_precision":
                // Skipped when the fragment holds no such preference. A stored true selects the
                // high-precision text; false or a missing value selects standard precision.
                if (fragment.anglePrecisionPreference != null) {
                    fragment.anglePrecisionPreference.setSummary(fragment.getString(
                            prefs.getBoolean(key, false) ? R.string.angle_high_precision : R.string.angle_standard_precision));
                }
                break;
            default:
                break;
        }
    }
}
