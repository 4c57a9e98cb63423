package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.lifecycle.LiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The magnetic field strength averaged over the last readings, with the sensor's accuracy: a new
 * AccuracyEvent whenever the whole µT value or the accuracy changes. The sensor listens only while
 * observed.
 */
public final class SmoothedSensor extends LiveData<AccuracyEvent> {

    public final SensorManager sensorManager;
    public final Lazy<MovingWindow> movingWindow = LazyKt.lazy(() -> new MovingWindow(20));
    public final SensorEventHandler handler = new SensorEventHandler(this, 3);
    public int lastValue = -1;
    public int lastAccuracy = -1;

    public SmoothedSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void publish(AccuracyEvent event) {
        setValue(event);
    }

    @Override
    protected void onActive() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensor != null) {
            sensorManager.registerListener(handler, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onInactive() {
        sensorManager.unregisterListener(handler);
    }
}
