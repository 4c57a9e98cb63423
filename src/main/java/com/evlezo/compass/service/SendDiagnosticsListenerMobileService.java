/*
 * Receives messages from a paired wearable and handles only the /send_diagnostics path. It decodes
 * the payload as UTF-8 text and opens the diagnostics screen with it in the sensor_data extra, the
 * key that activity reads. Messages on other paths, or with no payload, are ignored.
 */
package com.evlezo.compass.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import unnamed.Logger;
import com.evlezo.compass.activity.WearSensorDiagnosticsMobileActivity;

import java.io.UnsupportedEncodingException;

public class SendDiagnosticsListenerMobileService extends WearableListenerService {

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        if (messageEvent.getPath().equals("/send_diagnostics")) {
            Log.d("SendDiagService", "wear message received");
            byte[] data = messageEvent.getData();
            if (data != null) {
                String sensorData = null;
                try {
                    // recreate sensor info string
                    sensorData = new String(data, "UTF-8");

                    // launch the diagnostics activity
                    Intent intent = new Intent(this, WearSensorDiagnosticsMobileActivity.class);
                    intent.putExtra("sensor_data", sensorData);
                    // Needed because the activity is started from a service, which has no task of
                    // its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    Logger.error("SendDiagService", String.valueOf(e));
                }
            }
        }
    }
}
