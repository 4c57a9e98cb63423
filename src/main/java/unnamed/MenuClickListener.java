/*
 * Handles a tap on one of the main menu's buttons, choosing the action by the kind fixed at
 * construction. Most kinds flip a setting held in the activity, the compass view model or the
 * shared preferences, set the button's selected state and then call an update method of the
 * activity, often onLocationUnavailable. Turning GPS or GPS direction on shows a disclaimer dialog
 * instead while its shown-disclaimer preference is false, and this listener never sets that
 * preference. Any kind above 8 enters picture-in-picture.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.evlezo.compass2d.R;
import com.evlezo.mobile.MainMobileActivity;
import com.evlezo.mobile.SettingsMobileActivity;

/**
 * The main menu's buttons by kind: 0 calibrate, 1 settings, 2 sun/moon, 3 qibla, 4 night vision,
 * 5 GPS, 6 GPS direction, 7 fullscreen, 8 target, 9 picture-in-picture.
 */
public final class MenuClickListener implements View.OnClickListener {

    public final int kind;
    public final MainMobileActivity activity;

    public MenuClickListener(int kind, MainMobileActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Preferences and the compass fragment are fetched for every kind, even those that do not
        // use them; compass may be null and is checked where it is used.
        SharedPreferences prefs = PrefsHelper.getPrefs(activity);
        CompassFragment compass = activity.getCompassViewModel().compassFragment;
        switch (kind) {
            case 0:
                // The pending-calibration flag and the button's animation are cleared and the
                // current orientation locked before the calibration dialog is shown once under its
                // tag.
                activity.getSharedViewModel().calibrationPending = false;
                activity.menuCalibrateButton.clearAnimation();
                activity.lockCurrentOrientation();
                activity.showDialogFragmentOnce("CalibrationDialogFragment", CalibrationDialogFragment::new);
                break;
            case 1:
                activity._backFromSettings = true;
                activity.startActivity(new Intent(activity, SettingsMobileActivity.class));
                break;
            case 2: {
                SunMoonMode mode = activity.getSharedViewModel().getSunMoonMode().getValue();
                // Cycles NONE to SUN to MOON and back to NONE; any other value, null included,
                // goes to NONE.
                SunMoonMode next = mode == SunMoonMode.NONE ? SunMoonMode.SUN
                        : mode == SunMoonMode.SUN ? SunMoonMode.MOON : SunMoonMode.NONE;
                activity.getSharedViewModel().getSunMoonMode().setValue(next);
                activity.menuSunMoonButton.setSelected(next != SunMoonMode.NONE);
                activity.updateSunMoonButton();
                activity.onLocationUnavailable();
                break;
            }
            case 3: {
                // The qibla is drawn while the button is on and a location is known.
                boolean on = !activity.getCompassViewModel().showQibla;
                activity.getCompassViewModel().showQibla = on;
                activity.menuQiblaButton.setSelected(on);
                // The compass view is touched only when the fragment exists and its view was
                // created; otherwise just the flag and the button change.
                if (compass != null && compass.isViewCreated) {
                    compass.getCompassView().setUseQiblaDirection(on && activity.qiblaAvailable);
                }
                break;
            }
            case 4: {
                // The stored preference, not the button, holds the state: it is read, inverted and
                // written back with apply, which saves in the background.
                boolean on = !prefs.getBoolean("pref_night_vision_mode", false);
                prefs.edit().putBoolean("pref_night_vision_mode", on).apply();
                activity.menuNightVisonButton.setSelected(on);
                int size = activity._infoFontSize;
                // _infoFontSize picks the icon size for both states: 1 gives 40dp, 2 gives 48dp
                // and any other value 32dp.
                activity.menuNightVisonButton.setImageResource(on
                        ? size == 1 ? R.drawable.ic_night_vision_on_state_40dp
                        : size == 2 ? R.drawable.ic_night_vision_on_state_48dp : R.drawable.ic_night_vision_on_state_32dp
                        : size == 1 ? R.drawable.ic_night_vision_off_state_40dp
                        : size == 2 ? R.drawable.ic_night_vision_off_state_48dp : R.drawable.ic_night_vision_off_state_32dp);
                activity.updateMenuButtons();
                if (compass != null && compass.isViewCreated) {
                    compass.applySettings();
                }
                break;
            }
            case 5:
                // Turning precise location off needs no confirmation; turning it on goes through
                // the disclaimer dialog until pref_shown_gps_mode_disclaimer is true.
                if (activity.isPreciseLocation()) {
                    activity.setPreciseLocation(false);
                    activity.menuGpsButton.setSelected(false);
                    activity.updateGpsButton();
                } else if (!prefs.getBoolean("pref_shown_gps_mode_disclaimer", false)) {
                    activity.showDialogFragmentOnce("GpsDisclaimerFragment", GpsDisclaimerFragment::new);
                } else {
                    activity.setPreciseLocation(true);
                    activity.menuGpsButton.setSelected(true);
                    activity.updateGpsButton();
                }
                break;
            case 6:
                // Same pattern as kind 5, but the state lives in cogEnabled and is mirrored to
                // pref_use_cog on each change.
                if (activity.cogEnabled) {
                    activity.cogEnabled = false;
                    prefs.edit().putBoolean("pref_use_cog", false).apply();
                    activity.onLocationUnavailable();
                } else if (!prefs.getBoolean("pref_shown_gps_direction_disclaimer", false)) {
                    activity.showDialogFragmentOnce("CogDisclaimerFragment", CogDisclaimerFragment::new);
                } else {
                    activity.cogEnabled = true;
                    prefs.edit().putBoolean("pref_use_cog", true).apply();
                    activity.onLocationUnavailable();
                }
                break;
            case 7:
                // Fullscreen is flipped and saved, then onLocationUnavailable is called, as in
                // kinds 2 and 6.
                activity.isFullscreen = !activity.isFullscreen;
                prefs.edit().putBoolean("pref_is_fullscreen", activity.isFullscreen).apply();
                activity.onLocationUnavailable();
                break;
            case 8:
                // Without a compass fragment or target selector the tap does nothing.
                if (compass == null || compass.targetSelector == null) {
                    break;
                }
                // A negative targetType makes the current heading from LiveDataRepo's orientation
                // the target; with any other targetType the tap opens the target dialog instead.
                if (compass.targetSelector.targetType < 0) {
                    compass.targetSelector.setTarget(compass.heading(LiveDataRepo.instance.orientation));
                    activity.menuTargetButton.setSelected(true);
                    activity.updateTargetButton();
                } else {
                    activity.showDialogFragmentOnce("TargetDialogFragment", TargetDialogFragment::new);
                }
                break;
            default:
                // Every kind not matched above, 9 included, enters picture-in-picture.
                activity.enterPipMode();
                break;
        }
    }
}
