/*
 * Collects a short sample from every sensor on the watch, then sends the paired phone a text
 * report with the device model, OS version, package name and each sensor's readings. onCreate
 * registers one listener on all sensors and starts a 2-second timer. When the timer fires,
 * listening stops and the report is built and passed to DiagnosticsClient. The client's callback
 * posts success or failure codes to UiHandler, which updates the screen on the main thread. The
 * result is a close with an open-on-phone confirmation, an error message, or an install button
 * that opens the phone's Play Store.
 */
package com.evlezo.compass.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.wearable.intent.RemoteIntent;
import com.google.android.wearable.playstore.PlayStoreAvailability;
import com.evlezo.common.messaging.DiagnosticsClient;
import com.evlezo.common.messaging.MessageSendCallback;
import com.evlezo.common.sensor.SensorReading;
import com.evlezo.common.util.DeviceUtils;
import unnamed.Logger;
import com.evlezo.compass2d.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendDiagnosticsWearActivity extends Activity {

    private ProgressBar progressBar;
    private TextView statusView;
    private Button installButton;

    private final String title = "SendDiagnosticsWearActivity";

    private SensorManager sensorManager;
    /**
     * Created while the activity is constructed, so its messages run on the main thread and the
     * callbacks below can post to it from any thread.
     */
    private final UiHandler handler = new UiHandler(this);

    private List<Sensor> sensors = null;
    private DiagnosticsClient diagnosticsClient;
    private Timer timeoutTimer = null;

    /**
     * Keyed by sensor name, so sensors sharing a name add into one entry. Sensor events fill it
     * and the timer thread reads it in sendDiagnostics.
     */
    private HashMap<String, SensorReading> sensorReadings = new HashMap<String, SensorReading>();

    private MessageSendCallback sendCallback = new MessageSendCallback() {

        @Override
        public void onSendMessageFailed(boolean noCapability) {
            Logger.log(title, "onSendMessageFailed. noCapability " + noCapability);

            // check if the Play Store is available on the paired phone. On wearables running Android 7.0 or later
            // we also provide the option to open the app in the phone's Play Store if it is not installed
            boolean playStoreAvailableOnPhone =
                    PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(getApplicationContext())
                            == PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE;
            // The install option is offered only when the phone lacks the capability, has the Play
            // Store, and the watch runs API 24 (Android 7.0) or later. Every other failure gets
            // the generic message.
            if (noCapability && playStoreAvailableOnPhone && DeviceUtils.isApiLevelAtLeast(Build.VERSION_CODES.N)) {
                handler.sendEmptyMessage(UiHandler.MISSING_APP);
            } else {
                handler.sendEmptyMessage(UiHandler.UNABLE_TO_SEND);
            }
        }

        @Override
        public void onSendMessageSuccess() {
            Logger.log(title, "onSendMessageSuccess");
            handler.sendEmptyMessage(UiHandler.OPEN_ON_PHONE);
        }

    };

    private SensorEventListener sensorListener = new SensorEventListener() {

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor != null) {
                Sensor sensor = event.sensor;
                SensorReading reading = sensorReadings.get(sensor.getName());
                if (reading == null) {
                    // getStringType needs API 20, which is why this method is marked for
                    // KITKAT_WATCH. Each sensor gets its reading object on its first event, sized
                    // by that event's value count.
                    reading = new SensorReading(event.values.length, 5, sensor.getName(), sensor.getStringType(), sensor.getVersion());
                    sensorReadings.put(sensor.getName(), reading);
                }

                // Every event from this sensor is added to the same reading until listening stops.
                reading.addValues(event.values);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    private static final class UiHandler extends Handler {
        private final WeakReference<SendDiagnosticsWearActivity> activityRef;

        public static final int UNABLE_TO_SEND = 1;
        public static final int OPEN_ON_PHONE = 2;
        public static final int MISSING_APP = 3;

        public UiHandler(SendDiagnosticsWearActivity activity) {
            activityRef = new WeakReference<SendDiagnosticsWearActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendDiagnosticsWearActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UNABLE_TO_SEND:
                    activity.showUnableToSend();
                    break;

                case OPEN_ON_PHONE:
                    activity.showOpenOnPhone();
                    break;

                case MISSING_APP:
                    activity.showMissingApp();
                    break;
            }
        }
    }

    /**
     * Its handler is built on the main thread at field setup, so the overlays are shown there.
     * Result codes other than OK and FAILED show nothing.
     */
    private final ResultReceiver playStoreResultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == RemoteIntent.RESULT_OK) {
                new ConfirmationOverlay().showOn(SendDiagnosticsWearActivity.this);
            } else if (resultCode == RemoteIntent.RESULT_FAILED) {
                new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION).showOn(SendDiagnosticsWearActivity.this);
            }
        }
    };

    private void openPlayStore() {
        // The Play Store link uses this watch app's own package name.
        String androidApp =  "market://details?id=" + getPackageName();
        Logger.log(title, "open remote play store " + androidApp);

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(androidApp));

        // Sends the view intent to the paired phone. The outcome comes back through
        // playStoreResultReceiver.
        RemoteIntent.startRemoteActivity(
                getApplicationContext(),
                intent,
                playStoreResultReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.send_diagnostics_wear);
        progressBar = (ProgressBar)findViewById(R.id.progressSpinner);
        statusView = (TextView)findViewById(R.id.diagnosticsTextView);
        installButton = (Button)findViewById(R.id.installButton);
        // The button is visible only after showMissingApp, so this click path exists only in that
        // state.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });

        // Initial state while sensors are sampled: spinner and checking text shown, install button
        // hidden.
        progressBar.setVisibility(View.VISIBLE);
        installButton.setVisibility(View.GONE);
        statusView.setText(R.string.checking_sensors);
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);

        // Every sensor on the device is registered at the normal rate. The timeout below decides
        // when sampling ends, not the sensors themselves.
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Paired with removeCallback and release in onDestroy.
        diagnosticsClient = DiagnosticsClient.getInstance(this, true);
        diagnosticsClient.addCallback(sendCallback);

        // this is used for timeout if there is a sensor that never returns results
        timeoutTimer = new Timer();
        // Runs once on the Timer's own thread after 2000 ms. The report is sent with whatever
        // readings exist by then, even if some sensors never reported.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopSensorListening();
                sendDiagnostics();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Sensors are stopped and the timer cancelled first, so a pending timeout cannot send
        // after teardown. The callback is removed before the client is released.
        stopSensorListening();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        diagnosticsClient.removeCallback(sendCallback);
        diagnosticsClient.release(this);
        super.onDestroy();
    }

    private void showUnableToSend() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.unable_to_send_diagnostics_to_phone);
        installButton.setVisibility(View.GONE);
    }

    private void showMissingApp() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.missing_mobile_app);
        installButton.setVisibility(View.VISIBLE);
    }

    private void showOpenOnPhone() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
        // The activity finishes and the confirmation screen replaces it; the views hidden above
        // are not seen again.
        finish();
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, getString(R.string.open_on_phone));
        startActivity(intent);
    }

    private void sendDiagnostics() {
        Collection<SensorReading> readings = sensorReadings.values();
        StringBuilder message = new StringBuilder();
        message.append("Android Wear Model: " + Build.MODEL + " - " + Build.PRODUCT + "\n");
        message.append("Android Wear OS: " + Build.VERSION.RELEASE + " - " + Build.VERSION.SDK_INT + "\n\n");
        message.append("Compass app package: " + getPackageName() + "\n\n");

        if (readings != null) {
            // HashMap iteration order is unspecified, so sensors appear in the report in no fixed
            // order.
            for (SensorReading reading : readings) {
                message.append(reading.toString());
                message.append("\n"); // \n after every reading
            }
        } else {
            message.append("failed to collect sensor diagnostics");
        }

        if (diagnosticsClient != null) {
            try {
                // The report goes as UTF-8 bytes. If encoding throws, the screen switches to the
                // unable-to-send state. With no client, nothing is sent and the spinner stays.
                diagnosticsClient.sendMessage(this, message.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.error(title, String.valueOf(e));
                handler.sendEmptyMessage(UiHandler.UNABLE_TO_SEND);
            }
        }
    }

    /**
     * Called from both the timer thread and onDestroy. It removes the listener from every sensor
     * it was registered on.
     */
    private void stopSensorListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
}
