/*
 * Robolectric tests of the main compass screen. Each test sets up the activity with motion sensors
 * added and, where a heading is needed, feeds one through Device. The tests then check the compass
 * view, the target button's confirmation dialog and the target kept in preferences. The target
 * checks run in one order: click, idle the main looper, then read RotationUtils and PrefsHelper,
 * so the stored values and the view are read only after posted work has run.
 */
package com.evlezo.compass2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CompassView;
import unnamed.PrefsHelper;
import unnamed.RotationUtils;

public class MainMobileCompass2dActivityTest extends RobolectricCase {

    /**
     * Sensors are added before setup so the activity can find them. The 90 degree reading with
     * high accuracy is sent only after setupActivity has run the activity through resume.
     */
    private MainMobileCompass2dActivity pointingEast() {
        Device.addMotionSensors();
        MainMobileCompass2dActivity activity = Robolectric.setupActivity(MainMobileCompass2dActivity.class);
        Device.pointAt(90f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        return activity;
    }

    private static CompassView compass(MainMobileCompass2dActivity activity) {
        // The compass view is taken as the first child of the container; a layout that puts
        // another view first makes this cast fail.
        return (CompassView) ((android.view.ViewGroup) activity.findViewById(R.id.compassContainer)).getChildAt(0);
    }

    @Test
    public void theAppsCompassTurnsWithTheDevice() {
        MainMobileCompass2dActivity activity = pointingEast();
        // A 90 degree heading shows up as an azimuth of about 1.5708 radians, checked within 0.01.
        assertEquals(Math.toRadians(90), compass(activity).compassCore.renderParams.azimuth, 0.01);
    }

    @Test
    public void theTargetButtonSetsATargetAndASecondTapAsksBeforeClearingIt() {
        MainMobileCompass2dActivity activity = pointingEast();
        View button = activity.findViewById(R.id.main_menu_target_button);

        button.performClick();
        // Idling runs the work posted by the click before the stored target type, azimuth and
        // compass state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, RotationUtils.getTargetType(activity));
        assertEquals(90f, PrefsHelper.getPrefs(activity).getFloat("pref_target_azimuth", -1f), 0.5f);
        assertTrue(compass(activity).getUseTargetDirection());
        assertEquals(90f, compass(activity).getTargetAzimuth(), 0.5f);
        assertEquals(View.VISIBLE, button.getVisibility());

        // With a target already set, the second click opens a confirmation instead of clearing at
        // once; only the positive button sets the target type back to -1.
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("the target stays until the user agrees", 0, RotationUtils.getTargetType(activity));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, RotationUtils.getTargetType(activity));
        assertFalse(compass(activity).getUseTargetDirection());
    }

    @Test
    public void aTargetSetElsewhereIsMarkedOnResumeAndCancelKeepsIt() {
        Device.addMotionSensors();
        ActivityController<MainMobileCompass2dActivity> controller =
                Robolectric.buildActivity(MainMobileCompass2dActivity.class).setup();
        MainMobileCompass2dActivity activity = controller.get();
        controller.pause();
        // Written while paused and with commit, so the values are in place before resume; the
        // compass must pick up type 0 and azimuth 200 from preferences alone.
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("pref_target_type2", "0")
                .putFloat("pref_target_azimuth", 200f).commit();
        controller.resume();
        assertTrue(compass(activity).getUseTargetDirection());
        assertEquals(200f, compass(activity).getTargetAzimuth(), 0.01f);

        activity.findViewById(R.id.main_menu_target_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves target type 0 and the compass still using the target
        // direction.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, RotationUtils.getTargetType(activity));
        assertTrue(compass(activity).getUseTargetDirection());
    }
}
