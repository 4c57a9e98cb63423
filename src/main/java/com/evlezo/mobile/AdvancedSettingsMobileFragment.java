/*
 * Settings screen for advanced options, loaded from an XML preference resource.
 * onCreatePreferences hides optional switches according to the fragment arguments and the API
 * level, and attaches change handlers to the location, custom-units, heading-offset and
 * night-vision switches. On recreation it also re-attaches save and cancel listeners to any dialog
 * fragments the parent fragment manager still holds. Each dialog's listeners are built around the
 * switch it belongs to. The update*Summary methods turn switch states and stored values into
 * summaries, and a shared-preferences listener is registered for the fragment's life and removed
 * in onDestroy.
 */
package com.evlezo.mobile;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.evlezo.compass2d.R;


import kotlin.jvm.internal.Intrinsics;

import unnamed.PreferenceChangeHandler;
import unnamed.PrefsHelper;
import unnamed.RotationUtils;
import unnamed.SearchLocationDialogMobileFragment;
import unnamed.SetCoordinatesDialogMobileFragment;
import unnamed.SetCustomUnitsDialogMobileFragment;
import unnamed.SetHeadingOffsetDialogMobileFragment;
import unnamed.SetLocationParentDialogFragment;
import unnamed.SharedPrefsChangeListener;
import unnamed.Strings;
import unnamed.SwitchAction;
import unnamed.TaskDispatcher;

public final class AdvancedSettingsMobileFragment extends PreferenceFragmentCompat {

  /**
   * Registered at the end of onCreatePreferences and unregistered in onDestroy; keeping one
   * instance in a final field lets the same object reach both calls, which unregistering needs.
   */
  public final SharedPrefsChangeListener preferenceChangeListener =
      new SharedPrefsChangeListener(this, 0);

  /**
   * Looked up in onCreatePreferences; each stays null if the resource has no preference with its
   * key, and every method that uses them checks for null first.
   */
  public SwitchPreferenceCompat locationPreference;
  public SwitchPreferenceCompat customUnitsPreference;
  public SwitchPreferenceCompat headingOffsetPreference;
  public SwitchPreferenceCompat cogPreference;
  public SwitchPreferenceCompat anglePrecisionPreference;
  public ListPreference altitudeReferencePreference;

  /**
   * Assigned only when the fragment is recreated from a saved state; a fresh start leaves both
   * null.
   */
  public SetLocationParentDialogFragment locationParentDialog;
  public SearchLocationDialogMobileFragment searchLocationDialog;

  @Override
  public final void onCreatePreferences(Bundle bundle, String rootKey) {
    setPreferencesFromResource(R.xml.advanced_settings, rootKey);

    final Bundle arguments = getArguments();
    // Missing arguments count as false for both flags, so the night-vision and
    // transparent-background options are then removed.
    final boolean hasNightVisionOption =
        arguments != null && arguments.getBoolean("has_night_vision_option");
    final boolean hasTransparentPipOption =
        arguments != null && arguments.getBoolean("has_transparent_pip_option");

    // Shows or hides optional entries depending on the arguments.
    PreferenceCategory advancedCategory =
        findPreference("advanced_category");
    if (advancedCategory != null) {
      SwitchPreferenceCompat nvPref =
          advancedCategory.findPreference("pref_enable_night_vision_feature");
      if (nvPref != null) {
        if (hasNightVisionOption) {
          advancedCategory.addPreference(nvPref);
          // Only the night-vision switch gets a change handler in this block, and only when the
          // option is shown.
          nvPref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 0));
        } else {
          advancedCategory.removePreference(nvPref);
        }
      }

      SwitchPreferenceCompat transparencyPref =
          advancedCategory.findPreference("pref_use_transparent_background");
      if (transparencyPref != null) {
        if (hasTransparentPipOption) {
          advancedCategory.addPreference(transparencyPref);
        } else {
          advancedCategory.removePreference(transparencyPref);
        }
      }
      // Tied to the same argument as the transparent-background switch, so the two are shown or
      // removed together.
      SwitchPreferenceCompat autoHidePref =
          advancedCategory.findPreference("pref_auto_hide_ticks_in_pip");
      if (autoHidePref != null) {
        if (hasTransparentPipOption) {
          advancedCategory.addPreference(autoHidePref);
        } else {
          advancedCategory.removePreference(autoHidePref);
        }
      }

      // Gets no change handler here; its summary is set from its checked state further down.
      anglePrecisionPreference =
          advancedCategory.findPreference("pref_angle_precision");

      // COG features.
      cogPreference =
          advancedCategory.findPreference("pref_enable_cog_feature");
      if (cogPreference != null) {
        requireContext();
        // The COG option is only shown on API level 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          advancedCategory.addPreference(cogPreference);
        } else {
          advancedCategory.removePreference(cogPreference);
        }
      }
    }

    // The location, custom-units and heading-offset switches get PreferenceChangeHandler instances
    // that share this fragment but differ in their integer argument.
    locationPreference =
        findPreference("pref_set_location_mode");
    if (locationPreference != null) {
      locationPreference.setOnPreferenceChangeListener(
          new PreferenceChangeHandler(this, 1));
    }
    customUnitsPreference =
        findPreference("pref_use_custom_units");
    if (customUnitsPreference != null) {
      customUnitsPreference.setOnPreferenceChangeListener(
          new PreferenceChangeHandler(this, 2));
    }
    headingOffsetPreference =
        findPreference("pref_use_heading_offset");
    if (headingOffsetPreference != null) {
      headingOffsetPreference.setOnPreferenceChangeListener(
          new PreferenceChangeHandler(this, 3));
    }

    altitudeReferencePreference = findPreference("pref_altitude_reference");

    // On rotation we need to re-attach listeners to the dialogs.
    if (bundle != null) {
      // Passing false means an existing dialog is only looked up and wired; no new dialog is
      // created during restore.
      locationParentDialog = getLocationParentDialog(/* build= */ false);
      final Fragment searchLocationDialogFragment =
          getParentFragmentManager().findFragmentByTag("SearchLocationDialogMobileFragment");
      final SearchLocationDialogMobileFragment searchLocationDialog;
      // The instanceof test also covers a missing tag, since findFragmentByTag then returns null.
      if (searchLocationDialogFragment instanceof SearchLocationDialogMobileFragment) {
        searchLocationDialog = (SearchLocationDialogMobileFragment) searchLocationDialogFragment;
      } else {
        searchLocationDialog = null;
      }
      if (searchLocationDialog != null) {
        // The search dialog gets its listeners inline rather than through a getter, and only when
        // the location switch exists.
        final SwitchPreferenceCompat switchPreferenceCompat = locationPreference;
        if (switchPreferenceCompat != null) {
          final TaskDispatcher saveHandler =
              new TaskDispatcher(3, searchLocationDialog, switchPreferenceCompat);
          searchLocationDialog.saveListener = saveHandler;
          final SwitchAction cancelAction = new SwitchAction(switchPreferenceCompat, 4);
          searchLocationDialog.cancelListener = cancelAction;
        }
      }
      this.searchLocationDialog = searchLocationDialog;
      // Return values are discarded: these calls are made only for the listener wiring they do on
      // an existing dialog.
      getCoordinatesDialog(/* build= */ false);
      getCustomUnitsDialog(/* build= */ false);
      getHeadingOffsetDialog(/* build= */ false);
    }

    // Initial summaries.
    updateTrueHeadingLocationSummary();
    updateUnitsPerRevolutionSummary();
    updateHeadingOffsetSummary();
    updateAltitudeReferenceSummary();
    if (anglePrecisionPreference != null) {
      boolean enabled = anglePrecisionPreference.isChecked();
      if (enabled) {
        anglePrecisionPreference.setSummary(getString(R.string.angle_high_precision));
      } else {
        anglePrecisionPreference.setSummary(getString(R.string.angle_standard_precision));
      }
    }
    updateCogFeatureSummary();

    // Registered after the initial summaries are set, and removed again in onDestroy.
    PrefsHelper.getPrefs(requireContext())
        .registerOnSharedPreferenceChangeListener(preferenceChangeListener);
  }

  /**
   * Returns the coordinates dialog the parent fragment manager holds under its class-name tag, or
   * a new unattached instance when none exists and build is true, else null. A returned dialog has
   * its save and cancel listeners set from the location switch whenever that switch exists; a new
   * instance is not shown or added here, so the caller must do that.
   */
  public final SetCoordinatesDialogMobileFragment getCoordinatesDialog(boolean build) {
    final Fragment setCoordinatesDialogFragment =
        getParentFragmentManager()
            .findFragmentByTag("SetCoordinatesDialogMobileFragment");
    final SetCoordinatesDialogMobileFragment setCoordinatesDialog;
    if (setCoordinatesDialogFragment instanceof SetCoordinatesDialogMobileFragment) {
      setCoordinatesDialog = (SetCoordinatesDialogMobileFragment) setCoordinatesDialogFragment;
    } else {
      setCoordinatesDialog = null;
    }
    final SetCoordinatesDialogMobileFragment dialog;
    if (setCoordinatesDialog != null) {
      dialog = setCoordinatesDialog;
    } else {
      if (build) {
        dialog = new SetCoordinatesDialogMobileFragment();
      } else {
        dialog = null;
      }
    }
    if (dialog != null) {
      SwitchPreferenceCompat switchPreferenceCompat = locationPreference;
      if (switchPreferenceCompat != null) {
        // Reassigned on every call, so a dialog restored by the fragment manager, which is a new
        // object without these fields set, gets listeners bound to this fragment's current switch.
        final TaskDispatcher saveListener = new TaskDispatcher(1, dialog, switchPreferenceCompat);
        dialog.saveListener = saveListener;
        final SwitchAction cancelAction = new SwitchAction(switchPreferenceCompat, 2);
        dialog.cancelListener = cancelAction;
      }
      return dialog;
    }
    return null;
  }

  /**
   * Same lookup-or-build pattern as getCoordinatesDialog, keyed by the custom-units tag and wired
   * to the custom-units switch.
   */
  public final SetCustomUnitsDialogMobileFragment getCustomUnitsDialog(boolean build) {
    final Fragment customUnitsDialogFragment =
        getParentFragmentManager()
            .findFragmentByTag("SetCustomUnitsDialogMobileFragment");
    final SetCustomUnitsDialogMobileFragment customUnitsDialog;
    if (customUnitsDialogFragment instanceof SetCustomUnitsDialogMobileFragment) {
      customUnitsDialog = (SetCustomUnitsDialogMobileFragment) customUnitsDialogFragment;
    } else {
      customUnitsDialog = null;
    }
    final SetCustomUnitsDialogMobileFragment dialog;
    if (customUnitsDialog != null) {
      dialog = customUnitsDialog;
    } else {
      if (build) {
        dialog = new SetCustomUnitsDialogMobileFragment();
      } else {
        dialog = null;
      }
    }
    if (dialog != null) {
      SwitchPreferenceCompat switchPreferenceCompat = customUnitsPreference;
      if (switchPreferenceCompat != null) {
        final TaskDispatcher saveListener = new TaskDispatcher(2, dialog, switchPreferenceCompat);
        dialog.saveListener = saveListener;
        final SwitchAction cancelAction = new SwitchAction(switchPreferenceCompat, 3);
        dialog.cancelListener = cancelAction;
      }
      return dialog;
    }
    return null;
  }

  /**
   * Same pattern again for the heading-offset dialog, wired to the heading-offset switch.
   */
  public final SetHeadingOffsetDialogMobileFragment getHeadingOffsetDialog(boolean build) {
    final Fragment headingOffsetDialogFragment =
        getParentFragmentManager()
            .findFragmentByTag("SetHeadingOffsetDialogMobileFragment");
    final SetHeadingOffsetDialogMobileFragment headingOffsetDialog;
    if (headingOffsetDialogFragment instanceof SetHeadingOffsetDialogMobileFragment) {
      headingOffsetDialog = (SetHeadingOffsetDialogMobileFragment) headingOffsetDialogFragment;
    } else {
      headingOffsetDialog = null;
    }
    final SetHeadingOffsetDialogMobileFragment dialog;
    if (headingOffsetDialog != null) {
      dialog = headingOffsetDialog;
    } else {
      if (build) {
        dialog = new SetHeadingOffsetDialogMobileFragment();
      } else {
        dialog = null;
      }
    }
    if (dialog != null) {
      SwitchPreferenceCompat switchPreferenceCompat = headingOffsetPreference;
      if (switchPreferenceCompat != null) {
        final TaskDispatcher saveListener = new TaskDispatcher(0, dialog, switchPreferenceCompat);
        dialog.saveListener = saveListener;
        final SwitchAction cancelAction = new SwitchAction(switchPreferenceCompat, 1);
        dialog.cancelListener = cancelAction;
      }
      return dialog;
    }
    return null;
  }

  /**
   * Same pattern for the location parent dialog; like the coordinates and search dialogs it is
   * wired to the location switch, with its own integer arguments for the listeners.
   */
  public final SetLocationParentDialogFragment getLocationParentDialog(boolean build) {
    final Fragment setLocationParentDialogFragment =
        getParentFragmentManager()
            .findFragmentByTag("SetLocationParentDialogFragment");
    final SetLocationParentDialogFragment locationParentDialog;
    if (setLocationParentDialogFragment instanceof SetLocationParentDialogFragment) {
      locationParentDialog = (SetLocationParentDialogFragment) setLocationParentDialogFragment;
    } else {
      locationParentDialog = null;
    }
    final SetLocationParentDialogFragment dialog;
    if (locationParentDialog != null) {
      dialog = locationParentDialog;
    } else {
      if (build) {
        dialog = new SetLocationParentDialogFragment();
      } else {
        dialog = null;
      }
    }
    if (dialog != null) {
      SwitchPreferenceCompat switchPreferenceCompat = locationPreference;
      if (switchPreferenceCompat != null) {
        final TaskDispatcher saveListener = new TaskDispatcher(4, dialog, switchPreferenceCompat);
        dialog.saveListener = saveListener;
        final SwitchAction cancelAction = new SwitchAction(switchPreferenceCompat, 0);
        dialog.cancelListener = cancelAction;
      }
      return dialog;
    }
    return null;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // requireContext still succeeds after super.onDestroy because a fragment is detached only
    // after onDestroy.
    PrefsHelper.getPrefs(requireContext())
        .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
  }

  /**
   * Sets the altitude-reference summary from the entries array: value "1" picks entry 1, and any
   * other value, including "0", null or an unknown string, falls back to entry 0. For example a
   * stored value of "2" still shows entry 0.
   */
  public final void updateAltitudeReferenceSummary() {
    ListPreference listPreference = this.altitudeReferencePreference;
    if (listPreference != null) {
      final String[] altitudeReferenceDescriptions =
          getResources().getStringArray(R.array.entries_altitude_reference);
      final String value;
      if (altitudeReferencePreference != null) {
        value = altitudeReferencePreference.getValue();
      } else {
        value = null;
      }
      int index = 0;
      if (!Intrinsics.areEqual(value, "0") && Intrinsics.areEqual(value, "1")) {
        index = 1;
      }
      listPreference.setSummary(altitudeReferenceDescriptions[index]);
    }
  }

  /**
   * Shows the stored units per revolution and per tick when the custom-units switch is on; with
   * the defaults 360 and 10 the summary reads "(360, 10)". A zero in either value, or the switch
   * being off, gives an empty summary.
   */
  public final void updateUnitsPerRevolutionSummary() {
    SwitchPreferenceCompat preference = customUnitsPreference;
    if (preference != null) {
      if (preference.isChecked()) {
        final int unitsPerRevolution =
            PrefsHelper.getPrefs(requireContext())
                .getInt("pref_units_per_revolution", 360);
        final int unitsPerTick =
            PrefsHelper.getPrefs(requireContext())
                .getInt("pref_units_per_tick", 10);
        if (unitsPerRevolution == 0 || unitsPerTick == 0) {
          preference.setSummary("");
        } else {
          preference.setSummary(
              Strings.concat(
                  "(",
                  String.format("%d", unitsPerRevolution),
                  ", ",
                  String.format("%d", unitsPerTick),
                  ")"));
        }
      } else {
        preference.setSummary("");
      }
    }
  }

  /**
   * When on, shows the stored offset in degrees with one decimal, e.g. 12.34 becomes "(12.3)";
   * formatting uses the default locale, so the separator may be a comma. Off clears the summary.
   */
  public final void updateHeadingOffsetSummary() {
    SwitchPreferenceCompat preference = headingOffsetPreference;
    if (preference != null) {
      if (preference.isChecked()) {
        final float headingOffset =
            PrefsHelper.getPrefs(requireContext())
                .getFloat("pref_heading_offset_degrees", 0.0f);
        preference.setSummary(
            "(" + String.format("%.1f", headingOffset) + ")");
      } else {
        preference.setSummary("");
      }
    }
  }

  /**
   * Shows whether the COG feature is available. With the switch off it also writes pref_use_cog as
   * false with apply(), which updates memory at once and disk asynchronously; this happens on
   * every call with the switch off, including the initial one in onCreatePreferences.
   */
  public final void updateCogFeatureSummary() {
    SwitchPreferenceCompat preference = cogPreference;
    if (preference != null) {
      if (preference.isChecked()) {
        preference.setSummary(getString(R.string.cog_feature_available));
      } else {
        preference.setSummary(getString(R.string.cog_feature_unavailable));
        SharedPreferences.Editor edit =
            PrefsHelper.getPrefs(requireContext()).edit();
        edit.putBoolean("pref_use_cog", false);
        edit.apply();
      }
    }
  }

  /**
   * When the location switch is on, prefers the stored manual location name; if that is null or
   * empty it falls back to the stored coordinates at four decimals, e.g. "(12.3456, -45.6789)",
   * and to an empty summary when no manual location is stored. Off also clears the summary.
   */
  public final void updateTrueHeadingLocationSummary() {
    SwitchPreferenceCompat preference = locationPreference;
    if (preference != null) {
      if (preference.isChecked()) {
        final CharSequence locationSummary = RotationUtils.getManualLocationName(requireContext());
        if (locationSummary != null && locationSummary.length() != 0) {
          preference.setSummary(locationSummary);
        } else {
          final Location location = RotationUtils.getManualLocation(requireContext());
          if (location != null) {
            preference.setSummary(
                Strings.concat(
                    "(",
                    String.format("%.4f", location.getLatitude()),
                    ", ",
                    String.format("%.4f", location.getLongitude()),
                    ")"));
          } else {
            preference.setSummary("");
          }
        }
      } else {
        preference.setSummary("");
      }
    }
  }
}
