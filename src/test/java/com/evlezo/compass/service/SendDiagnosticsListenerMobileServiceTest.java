/*
 * Feeds the phone's listener service two wearable messages directly. Only the one on the
 * send_diagnostics path opens the diagnostics screen, with the message bytes decoded as UTF-8 and
 * passed as its sensor_data extra; a message on another path starts nothing.
 */
package com.evlezo.compass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evlezo.compass.activity.WearSensorDiagnosticsMobileActivity;
import com.evlezo.compass2d.RobolectricCase;
import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SendDiagnosticsListenerMobileServiceTest extends RobolectricCase {

    @Test
    public void aDiagnosticsMessageOpensTheDiagnosticsScreenWithItsText() {
        SendDiagnosticsListenerMobileService service =
                Robolectric.buildService(SendDiagnosticsListenerMobileService.class).create().get();

        service.onMessageReceived(new MessageEvent("/other", "ignored".getBytes(StandardCharsets.UTF_8)));
        // This null check proves the other path started no activity before the real message is
        // sent, so the next started activity can only come from it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        service.onMessageReceived(new MessageEvent("/send_diagnostics", "Magnetometer: 3 readings".getBytes(StandardCharsets.UTF_8)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WearSensorDiagnosticsMobileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Magnetometer: 3 readings", started.getStringExtra("sensor_data"));
    }
}
