/*
 * Runs the watch's diagnostics sender under Robolectric and follows its report to the phone. The
 * activity listens to the sensors for a while, then either sends a text report or shows why it
 * could not. Here the report arrives as a started service intent for the phone's listener service.
 * One test feeds two magnetometer readings, runs that service by hand and reads the phone screen's
 * extra. The other turns the phone app connection off and checks the message and the install
 * button, with and without a store app able to open market links.
 */
package com.evlezo.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.View;
import android.widget.TextView;

import com.evlezo.compass.service.SendDiagnosticsListenerMobileService;
import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@Config(qualifiers = "w227dp-h227dp-round-watch")
public class SendDiagnosticsWearActivityTest extends RobolectricCase {

    private static Sensor addSensor(int type, String name) {
        // Each added sensor gets its own name so the report's lines can be matched to it; adding
        // it to the sensor manager makes the manager list it.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(sensor);
        return sensor;
    }

    /** Lets the activity's two seconds of listening pass and its report go out. */
    private static void awaitReport(SendDiagnosticsWearActivity activity) throws InterruptedException {
        TextView status = activity.findViewById(R.id.diagnosticsTextView);
        String checking = activity.getString(R.string.checking_sensors);
        // Polls every 50 ms, at most 100 times, so about five seconds in all. It stops as soon as
        // the activity is finishing or the status text is no longer the checking message. The
        // sleep lets real time pass, and the idle runs whatever the activity posted to the main
        // looper meanwhile.
        for (int i = 0; i < 100 && !activity.isFinishing() && checking.contentEquals(status.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theReportListsTheSensorsThatReportedAndReachesThePhonesDiagnosticsScreen() throws Exception {
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD, "Test Magnetometer");
        addSensor(Sensor.TYPE_LIGHT, "Test Light");
        Application app = RuntimeEnvironment.getApplication();

        SendDiagnosticsWearActivity activity = Robolectric.setupActivity(SendDiagnosticsWearActivity.class);
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Two readings with x at 20 and 30, y 0 and z -40 give the mean 25, 0, -40 checked in the
        // report below.
        for (float x : new float[]{20, 30}) {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(magnetometer).setValues(new float[]{x, 0, -40}).setTimestamp(1).build());
        }
        awaitReport(activity);

        // the messaging stand-in hands the report to the phone side's listener service
        Intent message = shadowOf(app).getNextStartedService();
        // Robolectric only records a started service, so the next line creates it and delivers the
        // recorded intent through startCommand, which is what starts the phone screen.
        assertEquals(SendDiagnosticsListenerMobileService.class.getName(), message.getComponent().getClassName());
        Robolectric.buildService(SendDiagnosticsListenerMobileService.class, message).create().startCommand(0, 1);
        Intent phoneScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(WearSensorDiagnosticsMobileActivity.class.getName(), phoneScreen.getComponent().getClassName());
        String report = phoneScreen.getStringExtra("sensor_data");
        assertTrue(report, report.contains("Compass app package: com.evlezo.compass2d"));
        // The light sensor was registered but never sent a reading, so only the magnetometer
        // appears, with its reading count and mean.
        assertTrue(report, report.contains("Test Magnetometer (android.sensor.magnetic_field, version 0): 2 readings, mean of the last 2: 25.00, 0.00, -40.00"));
        assertFalse(report, report.contains("Test Light"));

        // and the watch confirms with "open on phone" and closes
        Intent confirmation = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        // The default of -1 makes a missing animation extra fail the check.
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION, confirmation.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutThePhoneAppTheInstallButtonOpensTheStoreElseItCannotSend() throws Exception {
        // With the phone app reported as not connected, both activities in this test end on a
        // message instead of a report.
        Wearable.phoneAppConnected = false;
        Application app = RuntimeEnvironment.getApplication();

        // no Play Store on the phone: just "unable to send"
        SendDiagnosticsWearActivity activity = Robolectric.setupActivity(SendDiagnosticsWearActivity.class);
        // With no app on the device that handles market links, the activity cannot offer to
        // install the phone app, so the install button stays gone.
        awaitReport(activity);
        assertEquals(app.getString(R.string.unable_to_send_diagnostics_to_phone),
                ((TextView) activity.findViewById(R.id.diagnosticsTextView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.installButton).getVisibility());

        // with the Play Store: the install button, which opens the app's store page on the phone
        PackageInfo playStore = new PackageInfo();
        // The store package and an activity whose filter takes VIEW intents with the default and
        // browsable categories for the market scheme let a market link resolve. The second
        // activity is built after this so it sees them.
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);

        ActivityController<SendDiagnosticsWearActivity> controller =
                Robolectric.buildActivity(SendDiagnosticsWearActivity.class).setup();
        activity = controller.get();
        awaitReport(activity);
        assertEquals(app.getString(R.string.missing_mobile_app),
                ((TextView) activity.findViewById(R.id.diagnosticsTextView)).getText().toString());
        View install = activity.findViewById(R.id.installButton);
        assertEquals(View.VISIBLE, install.getVisibility());

        install.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent storePage = shadowOf(app).getNextStartedActivity();
        assertNotNull(storePage);
        // Clicking install starts a view of the app's own store page, with its package name as the
        // id.
        assertEquals("market://details?id=com.evlezo.compass2d", storePage.getDataString());
    }
}
