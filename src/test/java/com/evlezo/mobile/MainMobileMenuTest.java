/*
 * Uses the main screen as a user would, tapping menu buttons, answering dialogs and touching the
 * screen. It then checks the views, the stored preferences, the compass view and any activity that
 * was started. start prepares the simulated phone and keeps the controller so tests can pause,
 * resume or destroy the activity. startAgain first marks the app as run before, a step the
 * first-run test leaves out. Every action is followed by idling the main looper, so posted work,
 * dialogs and fragment transactions finish before the assertions.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evlezo.compass2d.Device;
import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;
import com.evlezo.inappbilling.InappMobileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import unnamed.CalibrationDialogFragment;
import unnamed.CogDisclaimerFragment;
import unnamed.CompassFragment;
import unnamed.CompassView;
import unnamed.GpsDisclaimerFragment;
import unnamed.LiveDataRepo;
import unnamed.PrefsHelper;
import unnamed.RestringMapping;
import unnamed.TargetDialogFragment;

/** The main screen's menu buttons, dialogs and start-up flows, used as a user would. */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainMobileMenuTest extends RobolectricCase {

    /** An activity's context belongs to a display, as on a phone (the orientation lock reads it). */
    @Before
    public void displayContexts() {
        // Set before each test builds its activity and cleared after it, so the setting does not
        // carry over into other test classes in the same run.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void noDisplayContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    /**
     * Holds the activity built by the last start call. anUpdateShowsWhatIsNewOnce builds its
     * second activity apart from this controller.
     */
    private ActivityController<MainMobileActivity> controller;

    private static SharedPreferences prefs() {
        return PrefsHelper.getPrefs(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A phone with motion sensors, location allowed and a fix in London, lying flat towards north. */
    private MainMobileActivity start() {
        Device.addMotionSensors();
        Device.grantLocation();
        controller = Robolectric.buildActivity(MainMobileActivity.class).setup();
        Device.locate(51.5, -0.13);
        // The phone points at heading 0 with high accuracy, so no calibration is pending unless a
        // test lowers the accuracy.
        Device.pointAt(0f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        return controller.get();
    }

    /** The same for a user who has opened the app before. */
    private MainMobileActivity startAgain() {
        // Without this flag the activity opens the intro on start, as
        // theFirstRunOpensTheIntroAndStoresTheChangelogVersion shows.
        prefs().edit().putBoolean("pref_has_first_run", true).commit();
        return start();
    }

    private static void click(View button) {
        // performClick fires the listener even on a hidden view, so the visibility is asserted
        // first to make sure a user could really tap the button.
        assertEquals("the button is shown", View.VISIBLE, button.getVisibility());
        button.performClick();
        // Runs what the click posted, such as committing a dialog fragment, before the test looks
        // anything up.
        idle();
    }

    private static DialogFragment dialog(MainMobileActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void clickOk(DialogFragment dialog) {
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static CompassView compass(MainMobileActivity activity) {
        return ((CompassFragment) activity.getSupportFragmentManager().findFragmentByTag("CompassMobileFragment"))
                .getCompassView();
    }

    @Test
    public void calibrateOpensTheDialogWithTheOrientationLockedUntilOk() {
        // Rotation is unlocked at start, so the orientation begins as UNSPECIFIED and any lock
        // seen afterwards comes from the dialog.
        prefs().edit().putBoolean("pref_lock_screen_rotation", false).commit();
        MainMobileActivity activity = startAgain();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        click(activity.menuCalibrateButton);
        DialogFragment dialog = dialog(activity, "CalibrationDialogFragment");
        assertTrue(dialog instanceof CalibrationDialogFragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        clickOk(dialog);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void theCalibrationDialogShowsTheReadingsAndClosesWhenCalibrationIsDone() {
        MainMobileActivity activity = startAgain();
        click(activity.menuCalibrateButton);
        DialogFragment dialog = dialog(activity, "CalibrationDialogFragment");

        // Low accuracy keeps the dialog open and fills its fields. The field strength text is the
        // repository's current value followed by " µT".
        Device.pointAt(0f, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(LiveDataRepo.instance.fieldStrength.getValue().fieldStrength + " µT",
                ((TextView) dialog.requireDialog().findViewById(R.id.calib_field_strength_value)).getText().toString());
        assertEquals("Low", ((TextView) dialog.requireDialog().findViewById(R.id.calib_accuracy_value))
                .getText().toString());

        // Reaching high accuracy dismisses the dialog by itself, so its tag no longer finds a
        // fragment.
        Device.pointAt(0f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertNull(dialog(activity, "CalibrationDialogFragment"));
    }

    @Test
    public void lowAccuracyMakesTheCalibrateButtonPulseEvenWithTheMenuHidden() {
        MainMobileActivity activity = startAgain();
        Device.pointAt(0f, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        // Low accuracy marks calibration as pending in the shared view model and starts an
        // animation on the calibrate button.
        assertTrue(activity.getSharedViewModel().calibrationPending);
        assertNotNull(activity.menuCalibrateButton.getAnimation());

        // After 4 s the other menu buttons are hidden, but the calibrate button stays visible
        // while calibration is pending.
        idleFor(4000);
        assertEquals(View.GONE, activity.menuSettingsButton.getVisibility());
        assertEquals(View.VISIBLE, activity.menuCalibrateButton.getVisibility());

        click(activity.menuCalibrateButton);
        // Tapping the calibrate button clears the pending flag and stops the animation.
        assertFalse(activity.getSharedViewModel().calibrationPending);
        assertNull(activity.menuCalibrateButton.getAnimation());
    }

    @Test
    public void fullscreenHidesTheInfoPanelAndIsRemembered() {
        MainMobileActivity activity = startAgain();
        click(activity.menuFullscreenButton);
        assertEquals(View.GONE, activity.binding.infoFragment.getVisibility());
        assertTrue(prefs().getBoolean("pref_is_fullscreen", false));

        click(activity.menuFullscreenButton);
        assertEquals(View.VISIBLE, activity.binding.infoFragment.getVisibility());
        // Each read uses the opposite value as its default, so only a value actually written to
        // pref_is_fullscreen passes.
        assertFalse(prefs().getBoolean("pref_is_fullscreen", true));
    }

    @Test
    public void nightVisionTurnsTheIconsAndTheCompassRed() {
        prefs().edit().putBoolean("pref_enable_night_vision_feature", true).commit();
        MainMobileActivity activity = startAgain();
        click(activity.menuNightVisonButton);

        assertTrue(prefs().getBoolean("pref_night_vision_mode", false));
        // The activity's own nightModeFilter object must be set on the other buttons, checked by
        // identity. The night button's icon is checked by the resource it was created from.
        assertSame(activity.nightModeFilter, activity.menuSettingsButton.getColorFilter());
        assertEquals(R.drawable.ic_night_vision_on_state_32dp,
                shadowOf(activity.menuNightVisonButton.getDrawable()).getCreatedFromResId());
        assertTrue(compass(activity).getUseNightVisionMode());

        click(activity.menuNightVisonButton);
        assertNull(activity.menuSettingsButton.getColorFilter());
        assertEquals(R.drawable.ic_night_vision_off_state_32dp,
                shadowOf(activity.menuNightVisonButton.getDrawable()).getCreatedFromResId());
        assertFalse(compass(activity).getUseNightVisionMode());
    }

    @Test
    public void theTargetIsSetAtTheHeadingAndClearedThroughTheDialog() {
        MainMobileActivity activity = startAgain();
        click(activity.menuTargetButton);
        assertTrue(compass(activity).getUseTargetDirection());
        // Setting a target stores "0" in pref_target_type2 and clearing it stores "-1". Each read
        // uses the other value as its default, so the key must really be written.
        assertEquals("0", prefs().getString("pref_target_type2", "-1"));
        assertTrue(activity.menuTargetButton.isSelected());

        click(activity.menuTargetButton);
        // A second tap on a set target opens TargetDialogFragment instead of clearing the target
        // at once, and it is OK in that dialog that clears it.
        clickOk(dialog(activity, "TargetDialogFragment"));
        assertFalse(compass(activity).getUseTargetDirection());
        assertEquals("-1", prefs().getString("pref_target_type2", "0"));
        assertFalse(activity.menuTargetButton.isSelected());
    }

    @Test
    public void gpsShowsItsDisclaimerTheFirstTimeAndItsOkTurnsGpsOn() {
        MainMobileActivity activity = startAgain();
        click(activity.menuGpsButton);
        // Precise location stays off until the disclaimer is accepted.
        assertFalse(activity.isPreciseLocation());
        clickOk(dialog(activity, "GpsDisclaimerFragment"));

        assertTrue(activity.isPreciseLocation());
        assertTrue(activity.menuGpsButton.isSelected());
        assertTrue(prefs().getBoolean("pref_shown_gps_mode_disclaimer", false));

        // Tapping again turns precise location off, and no disclaimer is shown this time.
        click(activity.menuGpsButton);
        assertFalse(activity.isPreciseLocation());
        assertNull(dialog(activity, "GpsDisclaimerFragment"));
    }

    @Test
    public void gpsDirectionShowsItsDisclaimerTheFirstTimeAndItsOkTurnsItOn() {
        // The GPS direction feature is enabled and the GPS disclaimer is already marked as shown,
        // so the first GPS tap turns GPS on without a dialog.
        prefs().edit().putBoolean("pref_enable_cog_feature", true).putBoolean("pref_shown_gps_mode_disclaimer", true)
                .commit();
        MainMobileActivity activity = startAgain();
        click(activity.menuGpsButton);
        // the GPS finds the phone
        Device.locate(51.5, -0.13);
        click(activity.menuGpsDirectionButton);
        assertTrue(dialog(activity, "CogDisclaimerFragment") instanceof CogDisclaimerFragment);

        clickOk(dialog(activity, "CogDisclaimerFragment"));
        assertTrue(activity.cogEnabled);
        assertTrue(prefs().getBoolean("pref_use_cog", false));
        assertTrue(activity.menuGpsDirectionButton.isSelected());
    }

    @Test
    public void pictureInPictureClearsTheBackgroundsAndLeavingItRestoresThem() {
        // Declares picture-in-picture support on the simulated package manager before the activity
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.picture_in_picture", true);
        MainMobileActivity activity = startAgain();
        // Saves the starting background colours to compare against after leaving
        // picture-in-picture.
        int mainColor = ((ColorDrawable) activity.mainRoot.getBackground()).getColor();
        int compassColor = ((ColorDrawable) activity.compassFragmentContainer.getBackground()).getColor();

        click(activity.menuPipButton);
        assertTrue(activity.isInPictureInPictureMode());
        // the system reports the new mode
        activity.onPictureInPictureModeChanged(true, new Configuration());
        // Half a second of looper time lets the posted background and panel changes run.
        idleFor(500);
        // Colour 0 is fully transparent in ARGB.
        assertEquals(0, ((ColorDrawable) activity.mainRoot.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) activity.compassFragmentContainer.getBackground()).getColor());
        assertEquals(View.GONE, activity.binding.infoFragment.getVisibility());

        activity.onPictureInPictureModeChanged(false, new Configuration());
        idle();
        assertEquals(mainColor, ((ColorDrawable) activity.mainRoot.getBackground()).getColor());
        assertEquals(compassColor, ((ColorDrawable) activity.compassFragmentContainer.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.binding.infoFragment.getVisibility());
    }

    @Test
    public void qiblaIsMarkedTowardsTheKaabaWhenSwitchedOn() {
        MainMobileActivity activity = startAgain();
        click(activity.menuQiblaButton);
        assertTrue(compass(activity).getUseQiblaDirection());
        // from London the great circle to Mecca starts out east-south-east
        assertEquals(119f, compass(activity).getQiblaAzimuth(), 1f);

        click(activity.menuQiblaButton);
        assertFalse(compass(activity).getUseQiblaDirection());
    }

    @Test
    public void theMenuHidesAfterTheDelayAndATouchBringsItBack() {
        MainMobileActivity activity = startAgain();
        // The menu is still shown at 2 s and hidden by 4 s, so the hide delay lies between the
        // two.
        idleFor(2000);
        assertEquals(View.VISIBLE, activity.menuSettingsButton.getVisibility());
        idleFor(2000);
        assertEquals(View.GONE, activity.menuSettingsButton.getVisibility());
        assertEquals(View.GONE, activity.menuFullscreenButton.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch-up anywhere on the activity, here at (10, 10), brings the hidden buttons back.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0));
        assertEquals(View.VISIBLE, activity.menuSettingsButton.getVisibility());
        assertEquals(View.VISIBLE, activity.menuFullscreenButton.getVisibility());
    }

    @Test
    public void theFirstRunOpensTheIntroAndStoresTheChangelogVersion() {
        MainMobileActivity activity = start();
        // getNextStartedActivity returns the intent the activity started on its first run, which
        // must target the intro.
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppIntroMobileActivity.class.getName(), intro.getComponent().getClassName());
        // On the first run the changelog version is stored as 1 and no what's-new dialog is shown.
        assertEquals(1, activity.getSharedPreferences("com.michaelflisar.changelog", 0).getInt("changelogVersion", -1));
        assertNull(dialog(activity, "WhatsNewDialogFragment"));
    }

    @Test
    public void anUpdateShowsWhatIsNewOnce() {
        // A stored changelog version of 0 is below the 1 the app writes, so starting the activity
        // shows what's new.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.michaelflisar.changelog", 0).edit()
                .putInt("changelogVersion", 0).commit();
        MainMobileActivity activity = startAgain();
        DialogFragment whatsNew = dialog(activity, "WhatsNewDialogFragment");
        assertTrue(((TextView) whatsNew.requireDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("First version"));
        clickOk(whatsNew);
        // Destroying the first activity before building a second proves that OK saved the version
        // that was seen, so what's new does not show twice.
        controller.pause().stop().destroy();

        MainMobileActivity again = Robolectric.buildActivity(MainMobileActivity.class).setup().get();
        assertNull(dialog(again, "WhatsNewDialogFragment"));
    }

    @Test
    public void thoseWhoSeeAdsGetThePlaceholderWhoseUpgradeLinkOpensTheDonations() {
        MainMobileActivity activity = startAgain();
        // One second of looper time lets the ad space set itself up.
        idleFor(1000);
        assertEquals(View.VISIBLE, activity.binding.adsFragment.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.adspaceText.getVisibility());
        assertNotNull(activity.mAdView);

        Spanned text = (Spanned) activity.binding.adspaceText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span must cover exactly the word Upgrade, and clicking it starts the
        // in-app purchase activity.
        assertEquals("Upgrade", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(activity.binding.adspaceText);
        assertEquals(InappMobileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thoseWhoDonatedSeeNoAdSpace() {
        // With a donation stored, the ad space is hidden and no ad view is created.
        prefs().edit().putBoolean("inapp_has_donated", true).commit();
        MainMobileActivity activity = startAgain();
        idleFor(1000);
        assertEquals(View.GONE, activity.binding.adsFragment.getVisibility());
        assertNull(activity.mAdView);
    }

    @Test
    public void afterManyLaunchesComingBackFromSettingsAsksForAReviewWhichFailsWithoutThePlayStore() {
        // With 29 launches stored, this start makes 30, which leads to a review request on coming
        // back from settings.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
                .putLong("launch_count", 29L).commit();
        MainMobileActivity activity = startAgain();
        assertEquals(30L, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0L));

        click(activity.menuSettingsButton);
        assertEquals(SettingsMobileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming plays the part of returning from settings.
        controller.pause().resume();
        idle();
        // The review request is logged, and so is its failure without the store app, which is the
        // expected outcome here.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("requestInAppReview")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Play Store app is either not installed")));
    }

    @Test
    public void theMenuKeyOpensTheSettings() {
        MainMobileActivity activity = startAgain();
        // onKeyUp must report the menu key as handled and also set _backFromSettings, the same
        // state that a settings button tap relies on for the review flow.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertEquals(SettingsMobileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity._backFromSettings);
    }

    @Test
    public void aNewLocaleRecreatesTheScreenOnce() {
        MainMobileActivity activity = startAgain();
        // Marking needsRecreate as a new locale would makes the activity recreate itself on resume
        // and reset the flag, so the controller then holds a different instance.
        RestringMapping.instance.needsRecreate = true;
        controller.pause().resume();
        idle();
        assertFalse(RestringMapping.instance.needsRecreate);
        assertTrue(controller.get() != activity);
    }
}
