package unnamed;

import android.hardware.SensorManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function0;

/**
 * Shows each magnetometer reading in the calibration dialog: the field strength in µT and the
 * accuracy as high, medium or low. Calibration is done when the accuracy rises to high; then the
 * dialog's auto-dismiss action, when it has one, runs.
 */
public final class AccuracyObserver implements Observer<AccuracyEvent> {

    public final CalibrationBinding views;
    public final String unit;
    public final String low;
    public final String medium;
    public final String high;
    public int lastAccuracy;

    public AccuracyObserver(CalibrationBinding views, String unit, String low, String medium, String high,
            int accuracy) {
        this.views = views;
        this.unit = unit;
        this.low = low;
        this.medium = medium;
        this.high = high;
        this.lastAccuracy = accuracy;
    }

    @Override
    public void onChanged(AccuracyEvent event) {
        if (event == null) {
            return;
        }
        ((TextView) views.fieldStrengthValue).setText(event.fieldStrength + " " + unit);
        ((TextView) views.accuracyValue).setText(event.accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_HIGH ? high
                : event.accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ? medium : low);
        boolean done = event.accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_HIGH
                && lastAccuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
        lastAccuracy = event.accuracy;
        if (done && views.extra != null) {
            ((Function0) views.extra).invoke();
        }
    }
}
