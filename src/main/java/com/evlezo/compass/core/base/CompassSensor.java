package com.evlezo.compass.core.base;

import androidx.lifecycle.LifecycleOwner;

import unnamed.CompassSettings;

/**
 * Where an older compass screen gets the device orientation from: it hands each reading to the
 * screen's {@link CompassListener} together with the compass it turns.
 */
public interface CompassSensor {

    /** Hands each reading to the listener, for the compass, while the owner is started. */
    void start(LifecycleOwner owner, CompassSettings compass, CompassListener listener);
}
