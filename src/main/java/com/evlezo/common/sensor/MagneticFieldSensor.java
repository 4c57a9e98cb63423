/*
 * Shares one magnetometer registration among any number of listeners. getInstance builds the
 * single instance under the lock. The first listener added registers it with the SensorManager,
 * and removing the last one unregisters it. Each sensor event then goes to every listener. The
 * copy-on-write list lets listeners be added or removed while an event is being delivered.
 */
package com.evlezo.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The magnetometer's readings as they come, in µT. It listens to the sensor only while it has
 * listeners.
 */
public final class MagneticFieldSensor implements SensorEventListener {

    public static MagneticFieldSensor instance;
    public static final Object lock = new Object();

    private final SensorManager sensorManager;
    private final List<SensorDataListener> listeners = new CopyOnWriteArrayList<>();

    private MagneticFieldSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** The shared sensor; with create set it is built if there is none yet. */
    public static MagneticFieldSensor getInstance(Context context, boolean create) {
        synchronized (lock) {
            if (instance == null && create) {
                // Built from the application context, so the shared instance holds no activity.
                instance = new MagneticFieldSensor(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void addListener(SensorDataListener listener) {
        // Duplicate adds are ignored, so the size check below counts each listener once.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Registers only when this add made the list one long. On a device without a magnetometer,
        // the listener is kept but gets no readings.
        if (listeners.size() == 1 && magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void removeListener(SensorDataListener listener) {
        // Unregisters only when a listener was actually removed and none remain.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] accuracies = new float[event.values.length];
        // The event has a single accuracy, repeated for each value, so three field axes get three
        // equal entries.
        Arrays.fill(accuracies, event.accuracy);
        for (SensorDataListener listener : listeners) {
            // Each listener gets its own copy of the values, so one listener changing its array
            // does not affect the others.
            listener.onSensorData(event.values.clone(), accuracies, true);
        }
    }

    /**
     * Accuracy changes are not forwarded on their own; listeners see the new accuracy with the
     * next reading.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
