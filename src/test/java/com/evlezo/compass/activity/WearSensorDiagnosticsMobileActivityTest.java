/*
 * Shows the phone screen that receives the watch's diagnostics text and checks its two buttons.
 * Send hands the text to a mail app and closes, and cancel just closes. When no app can take a
 * mailto intent, send also closes without starting anything.
 */
package com.evlezo.compass.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WearSensorDiagnosticsMobileActivityTest extends RobolectricCase {

    private static WearSensorDiagnosticsMobileActivity start(String sensorData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WearSensorDiagnosticsMobileActivity.class)
                .putExtra("sensor_data", sensorData);
        // The text arrives as the sensor_data extra, and setup takes the activity through create,
        // start and resume so its views are filled and clickable.
        return Robolectric.buildActivity(WearSensorDiagnosticsMobileActivity.class, intent).setup().get();
    }

    @Test
    public void sendMailsTheTextToTheDiagnosticsAddress() {
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // An activity whose filter takes SENDTO with the mailto scheme gives the send intent
        // somewhere to resolve; without it, the second test shows nothing is started.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, filter);

        WearSensorDiagnosticsMobileActivity activity = start("Magnetometer: 3 readings");
        assertEquals("Magnetometer: 3 readings", ((TextView) activity.findViewById(R.id.sensorDataTextView)).getText().toString());

        activity.findViewById(R.id.send_button).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The mail intent carries the address both in its mailto data and in EXTRA_EMAIL, and the
        // report as the body text.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("compass.diagnostics@example.com", mail.getData().getSchemeSpecificPart());
        assertArrayEquals(new String[]{"compass.diagnostics@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Magnetometer: 3 readings", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAMailAppSendOnlyClosesAndCancelCloses() {
        WearSensorDiagnosticsMobileActivity activity = start("Magnetometer: 3 readings");
        activity.findViewById(R.id.send_button).performClick();
        // With no mail app registered, send starts no activity yet still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        activity = start("Magnetometer: 3 readings");
        activity.findViewById(R.id.cancel_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
