/*
 * Refreshes a settings switch from stored manual values, or closes a calibration dialog, as a
 * deferred Function0. Cases 0 to 4 read preferences or RotationUtils through the fragment's
 * context and always set summary and checked state together, so the switch is on only when a
 * usable value exists and otherwise shows an empty summary. Case 6 logs and dismisses. Cases 0 to
 * 4 call requireContext when invoke runs, so the fragment must be attached by then, or that call
 * throws IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreferenceCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 whose body is chosen by kind. Each case casts target and argument to the types
 * it expects, so pairing an id with other types fails with ClassCastException when invoke runs,
 * not at construction.
 */
public final class TaskDispatcher implements Function0 {
    /**
     * Selects the case in invoke and is fixed at construction, so one instance always runs the
     * same case.
     */
    public final int kind;
    /**
     * The fragment for cases 0 to 4; in case 6 it is only handed to Logger.debug.
     */
    public final Object target;
    /**
     * The switch to update for cases 0 to 4, or the dialog to dismiss for case 6.
     */
    public final Object argument;

    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every path returns this same Unit, so callers get no result from invoke.
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        // Ids 0 to 4 and 6 each have a case. Any other id does nothing and returns Unit.
        switch (this.kind) {
            case 0:
                {
                    // Summary shows the stored heading offset
                    Fragment fragment = (SetHeadingOffsetDialogMobileFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    Context context = fragment.requireContext();
                    // A missing key falls back to 0.0, so with nothing stored the summary reads
                    // (0.0) and the switch is still turned on.
                    float offset = PrefsHelper.getPrefs(context).getFloat("pref_heading_offset_degrees", 0.0F);
                    // Formatting uses the default locale, e.g. 12.345 becomes (12.3), or (12,3)
                    // where the locale uses a decimal comma.
                    preference.setSummary("(" + String.format("%.1f", offset) + ")");
                    preference.setChecked(true);
                    return unit;
                }
            case 1:
                {
                    Fragment fragment = (SetCoordinatesDialogMobileFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    // A null result means no manual location is stored, which clears the summary
                    // and unchecks the switch.
                    Location location = RotationUtils.getManualLocation(fragment.requireContext());
                    if (location != null) {
                        // Four decimals each, e.g. latitude 51.5 and longitude -0.12 give
                        // (51.5000, -0.1200).
                        preference.setSummary(Strings.concat("(",
                                String.format("%.4f", location.getLatitude()), ", ",
                                String.format("%.4f", location.getLongitude()), ")"));
                        preference.setChecked(true);
                    } else {
                        preference.setSummary("");
                        preference.setChecked(false);
                    }
                    return unit;
                }
            case 2:
                {
                    Fragment fragment = (SetCustomUnitsDialogMobileFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    Context context = fragment.requireContext();
                    // Defaults are 360 and 10, so with nothing stored the summary reads (360, 10)
                    // and the switch is on.
                    int unitsPerRevolution = PrefsHelper.getPrefs(context).getInt("pref_units_per_revolution", 360);
                    int unitsPerTick = PrefsHelper.getPrefs(fragment.requireContext()).getInt("pref_units_per_tick", 10);
                    // A stored zero in either value counts as unset: summary cleared and switch
                    // off.
                    if (unitsPerRevolution != 0 && unitsPerTick != 0) {
                        preference.setSummary(Strings.concat("(",
                                String.format("%d", unitsPerRevolution),
                                ", ", String.format("%d", unitsPerTick),
                                ")"));
                        preference.setChecked(true);
                    } else {
                        preference.setSummary("");
                        preference.setChecked(false);
                    }
                    return unit;
                }
            case 3:
                {
                    Fragment fragment = (SearchLocationDialogMobileFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    String name = RotationUtils.getManualLocationName(fragment.requireContext());
                    // Null and empty names are treated alike as no place name.
                    if (name != null && name.length() != 0) {
                        preference.setSummary(name);
                        preference.setChecked(true);
                    } else {
                        preference.setSummary("");
                        preference.setChecked(false);
                    }
                    return unit;
                }
            case 4:
                {
                    SetLocationParentDialogFragment fragment = (SetLocationParentDialogFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    // Chooses between the case 3 and case 1 logic: place name when the fragment
                    // says it uses one, coordinates otherwise.
                    if (fragment.isUsingPlaceName()) {
                        String name = RotationUtils.getManualLocationName(fragment.requireContext());
                        if (name != null && name.length() != 0) {
                            preference.setSummary(name);
                            preference.setChecked(true);
                        } else {
                            preference.setSummary("");
                            preference.setChecked(false);
                        }
                    } else {
                        Location location = RotationUtils.getManualLocation(fragment.requireContext());
                        if (location != null) {
                            preference.setSummary(Strings.concat("(",
                                    String.format("%.4f", location.getLatitude()), ", ",
                                    String.format("%.4f", location.getLongitude()), ")"));
                            preference.setChecked(true);
                        } else {
                            preference.setSummary("");
                            preference.setChecked(false);
                        }
                    }
                    return unit;
                }
            case 6:
                {
                    // The cast happens before logging, so a wrong argument type throws before
                    // anything is logged or dismissed.
                    DialogFragment dialog = (DialogFragment) argument;
                    Logger.debug(target, "calib done");
                    dialog.dismiss();
                    return unit;
                }
            default:
                return unit;
        }
    }
}
