/*
 * Drives the calibration screen on a round watch configuration with made-up magnetometer readings
 * and checks what it shows. Readings go through field, which posts one event to the magnetometer's
 * listeners and then runs the main looper so the screen's queued updates happen. Before building
 * the activity, calibrating adds the motion sensors and advances the looper clock ten seconds. The
 * tests cover the rounded field strength and accuracy label, updated at most every 150 ms, the
 * empty reading while the display dozes, and the hidden accuracy rows when no magnetometer exists.
 */
package com.evlezo.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.evlezo.compass2d.Device;
import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDisplayManager;

import java.time.Duration;

@Config(qualifiers = "w227dp-h227dp-round-watch")
public class CalibrationActivityTest extends RobolectricCase {

    /** A magnetometer reading of the given strength (µT), straight down. */
    private static void field(float microtesla, int accuracy) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetometer = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // The vector (0, 0, -µT) has a length equal to the given strength, so the strength on
        // screen is that number. Sending to the magnetometer alone keeps other sensors' listeners
        // out of it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{0f, 0f, -microtesla}).setAccuracy(accuracy)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), magnetometer);
        // Without running the main looper, updates the activity posts would not yet have reached
        // the views when the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A watch that has been on for a while, with a magnetometer among its motion sensors. */
    private static CalibrationActivity calibrating() {
        // The sensors must exist before setup; withoutAMagnetometerTheAccuracyIsHidden shows the
        // accuracy rows are hidden when the magnetometer is missing.
        Device.addMotionSensors();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return Robolectric.setupActivity(CalibrationActivity.class);
    }

    private static String text(CalibrationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRoundedFieldStrengthAndAccuracyAtMostEach150Ms() {
        CalibrationActivity activity = calibrating();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calib_accuracy_value).getVisibility());

        // 47.6 rounds to 48, and the first reading is shown at once.
        field(47.6f, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals("48µT", text(activity, R.id.calib_field_strength_value));
        assertEquals("Medium", text(activity, R.id.calib_accuracy_value));

        // the average of 47.6 and 60 (53.8), within 150 ms of the last update: held back until then
        field(60f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals("48µT", text(activity, R.id.calib_field_strength_value));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("48µT", text(activity, R.id.calib_field_strength_value));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // After 100 ms plus 60 ms, 160 ms have passed, beyond the 150 ms limit, so the held value
        // appears: 53.8 rounds to 54.
        assertEquals("54µT", text(activity, R.id.calib_field_strength_value));
        assertEquals("High", text(activity, R.id.calib_accuracy_value));

        // The mean of 47.6, 60 and 100 is 69.2, shown as 69; an unreliable status is labelled Low.
        field(100f, SensorManager.SENSOR_STATUS_UNRELIABLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("69µT", text(activity, R.id.calib_field_strength_value));
        assertEquals("Low", text(activity, R.id.calib_accuracy_value));
    }

    @Test
    public void whileTheDisplayDozesNoReadingIsShown() {
        CalibrationActivity activity = calibrating();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());

        // Changing the state alone is not enough: changeDisplay notifies the display listeners,
        // and the idle delivers that notification to the activity.
        display.setState(Display.STATE_DOZE);
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "");
        shadowOf(Looper.getMainLooper()).idle();
        field(50f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // A reading that arrives during the doze leaves the strength text empty.
        assertEquals("", text(activity, R.id.calib_field_strength_value));

        display.setState(Display.STATE_ON);
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "");
        shadowOf(Looper.getMainLooper()).idle();
        field(50f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals("50µT", text(activity, R.id.calib_field_strength_value));
    }

    @Test
    public void withoutAMagnetometerTheAccuracyIsHidden() {
        CalibrationActivity activity = Robolectric.setupActivity(CalibrationActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.calib_accuracy_value).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.calib_accuracy_title).getVisibility());
    }
}
