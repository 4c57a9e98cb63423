package com.evlezo.common.sensor;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccuracyEvent;
import unnamed.LiveDataRepo;
import unnamed.MovingWindow;
import unnamed.SmoothedSensor;

/**
 * The sensor fusion of the older screens, on the app's own: the field strength and accuracy its
 * listeners get are the app's smoothed field strength ({@link LiveDataRepo#fieldStrength}), which
 * listens to the magnetometer while it has listeners.
 */
public final class OrientationSensor {

    public static OrientationSensor instance;
    public static final Object lock = new Object();

    private final SmoothedSensor fieldStrength;
    private final Map<MagneticFieldListener, Observer<AccuracyEvent>> observers = new HashMap<>();

    private OrientationSensor(SmoothedSensor fieldStrength) {
        this.fieldStrength = fieldStrength;
    }

    /** The shared sensor; with create set it is built (with the app's live sensor data) if there is none yet. */
    public static OrientationSensor getInstance(Context context, boolean create) {
        synchronized (lock) {
            if (instance == null && create) {
                LiveDataRepo.Companion.initSettingsSingleton(context);
                instance = new OrientationSensor(LiveDataRepo.instance.fieldStrength);
            }
            return instance;
        }
    }

    /** The listener gets the latest field strength at once, then each change. */
    public void addListener(MagneticFieldListener listener) {
        if (observers.containsKey(listener)) {
            return;
        }
        // The app publishes the whole µT of the moving average; its listeners here get the average itself.
        Observer<AccuracyEvent> observer = event -> listener.onFieldStrengthChanged(average(), event.accuracy);
        observers.put(listener, observer);
        fieldStrength.observeForever(observer);
    }

    private float average() {
        MovingWindow window = fieldStrength.movingWindow.getValue();
        return (float) (window.sum / window.count);
    }

    public void removeListener(MagneticFieldListener listener) {
        Observer<AccuracyEvent> observer = observers.remove(listener);
        if (observer != null) {
            fieldStrength.removeObserver(observer);
        }
    }
}
