/*
 * Feeds a compass screen from the shared orientation LiveData, so each value it emits reaches the
 * listener together with the compass.
 */
package com.evlezo.compass2d;

import androidx.lifecycle.LifecycleOwner;

import com.evlezo.compass.core.base.CompassListener;
import com.evlezo.compass.core.base.CompassSensor;

import unnamed.CompassSettings;
import unnamed.LiveDataRepo;

/** The device orientation from the app's sensor fusion ({@link LiveDataRepo#orientation}). */
public final class Compass2dSensor implements CompassSensor {

    @Override
    public void start(LifecycleOwner owner, CompassSettings compass, CompassListener listener) {
        // Observing with the owner ties delivery to its lifecycle: values arrive only while it is
        // started, and the observer is dropped when it is destroyed.
        LiveDataRepo.instance.orientation.observe(owner, tracker -> listener.onOrientationChanged(compass, tracker));
    }
}
