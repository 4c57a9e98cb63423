/*
 * Displays the magnetic field strength in microtesla and a high, medium or low accuracy label
 * while the user calibrates. Field readings arrive through a listener registered on the
 * orientation sensor. They are rounded to whole numbers and posted to a handler on the main
 * thread, which limits display refreshes to one per 150 ms. Listeners are added in onResume and
 * resumeSensors and removed in onPause and pauseSensors.
 */
package com.evlezo.compass.activity;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.evlezo.common.sensor.MagneticFieldListener;
import com.evlezo.common.sensor.MagneticFieldSensor;
import com.evlezo.common.sensor.OrientationSensor;
import com.evlezo.common.sensor.SensorDataListener;
import com.evlezo.common.util.DeviceUtils;
import com.evlezo.compass2d.R;

import java.lang.ref.WeakReference;

/**
 * Shows the magnetic field strength and its accuracy while calibrating.
 */
public class CalibrationActivity extends SensorActivity {

    private final String title = "Calibration";

    /**
     * Holds the activity only through a weak reference, so a queued update message does not keep a
     * finished activity reachable.
     */
    private final UpdateHandler handler = new UpdateHandler(this);
    /**
     * Time of the last display refresh, taken from elapsedRealtime; starting at 0 lets the first
     * reading show at once.
     */
    private long lastUpdateTime = 0;
    private final int updateIntervalMs = 150;

    private OrientationSensor orientationSensor;
    private MagneticFieldSensor magneticSensor;

    private TextView accuracyValueView;
    private TextView accuracyTitleView;
    private TextView fieldStrengthView;

    private String accuracyHighText;
    private String accuracyMediumText;
    private String accuracyLowText;
    private String unitText;

    /**
     * Delivers throttled field updates to the activity on the thread that created it, dropping
     * them if the activity has been collected.
     */
    private static class UpdateHandler extends android.os.Handler {
        private final WeakReference<CalibrationActivity> activityRef;
        private final static int UPDATE_UI = 1;

        public UpdateHandler(CalibrationActivity activity) {
            activityRef = new WeakReference<CalibrationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CalibrationActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_UI:
                    // arg1 carries the rounded field strength and arg2 the accuracy code, as
                    // packed by magneticListener.
                    activity.updateDisplay(msg.arg1, msg.arg2);
                    break;
            }
        }
    }
    ;

    // ******************************************************************************
    // * Lifecycle callbacks
    // ******************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accuracyHighText = getString(R.string.accuracy_high);
        accuracyMediumText = getString(R.string.accuracy_medium);
        accuracyLowText = getString(R.string.accuracy_low);
        unitText = getString(R.string.unit_microtesla);
        setContentView(R.layout.calibration_wear);

        accuracyValueView = (TextView)findViewById(R.id.calib_accuracy_value);
        accuracyTitleView = (TextView)findViewById(R.id.calib_accuracy_title);
        // The two availability checks differ only in their flag; if either returns false, both the
        // accuracy value and its title are hidden.
        if (!DeviceUtils.isAccuracyAvailable(true)) {
            accuracyValueView.setVisibility(View.GONE);
            accuracyTitleView.setVisibility(View.GONE);
        }

        if (!DeviceUtils.isAccuracyAvailable(false)) {
            accuracyValueView.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.calib_accuracy_title)).setVisibility(View.GONE);
        }

        fieldStrengthView = (TextView)findViewById(R.id.calib_field_strength_value);
        // Left blank until the first reading reaches updateDisplay.
        fieldStrengthView.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The sensors are fetched again on every resume, so each resume picks up whatever instance
        // getInstance returns then.
        magneticSensor = MagneticFieldSensor.getInstance(this, true);
        orientationSensor = OrientationSensor.getInstance(this, true);

        magneticSensor.addListener(rawListener);

        orientationSensor.addListener(magneticListener);
    }

    @Override
    protected void onPause() {
        // Unregister the sensor listeners
        super.onPause();
        // The null checks let this run even if the sensors were never obtained.
        if (magneticSensor != null) {
            magneticSensor.removeListener(rawListener);
        }
        if (orientationSensor != null) {
            orientationSensor.removeListener(magneticListener);
        }
    }

    @Override
    public void pauseSensors() {
        super.pauseSensors();
        if (magneticSensor != null) {
            magneticSensor.removeListener(rawListener);
        }
        if (orientationSensor != null) {
            orientationSensor.removeListener(magneticListener);
        }
    }

    @Override
    public void resumeSensors() {
        super.resumeSensors();
        // Unlike the pause path, there is no null check here, so onResume must already have set
        // both sensors.
        magneticSensor.addListener(rawListener);
        orientationSensor.addListener(magneticListener);
    }

    // ******************************************************************************
    // * Private methods
    // ******************************************************************************

    private MagneticFieldListener magneticListener = new MagneticFieldListener() {
        @Override
        public void onFieldStrengthChanged(float fieldStrength, int accuracy) {
            // update after an appropriate amount of time to avoid updating to UI too often
            Message msg = handler.obtainMessage();
            msg.what  = UpdateHandler.UPDATE_UI;
            msg.arg1 = Math.round(fieldStrength);
            msg.arg2 = accuracy;
            // Any update still waiting is dropped, so only the newest reading is shown when the
            // delay ends.
            handler.removeMessages(UpdateHandler.UPDATE_UI);

            // Example: the last refresh was at 1000 ms and a reading comes at 1100 ms. Only 100 ms
            // have passed, so the message is delayed by 1000 + 150 - 1100 = 50 ms and shows at
            // 1150.
            if ((SystemClock.elapsedRealtime() - lastUpdateTime) > updateIntervalMs) {
                handler.sendMessage(msg);
            } else {
                long sendAtTime = lastUpdateTime + updateIntervalMs - SystemClock.elapsedRealtime();
                handler.sendMessageDelayed(msg, sendAtTime);
            }

        }
    };

    private SensorDataListener rawListener = new SensorDataListener() {
        @Override
        public void onSensorData(float[] values, float[] accuracies, boolean areMagnetic) {

        }
    };

    /**
     * Runs on the handler's thread and records its own time, which sets the next throttling window
     * for magneticListener.
     */
    private void updateDisplay(int fieldStrength, int accuracy) {
        lastUpdateTime = SystemClock.elapsedRealtime();
        if (fieldStrengthView != null) {
            // The rounded value is joined directly to the unit string, for example 48 followed by
            // the microtesla text.
            fieldStrengthView.setText(fieldStrength + unitText);
        }
        if (accuracyValueView != null) {
            switch (accuracy) {
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    accuracyValueView.setText(accuracyHighText);
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    accuracyValueView.setText(accuracyMediumText);
                    break;
                // Low, unreliable and any other code all show the low label.
                default:
                    accuracyValueView.setText(accuracyLowText);
            }
        }
    }
}
