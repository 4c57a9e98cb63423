package com.evlezo.compass.core.base;

import unnamed.CompassSettings;
import unnamed.OrientationTracker;

/** Turns a compass by each orientation reading of a {@link CompassSensor}. */
public interface CompassListener {

    void onOrientationChanged(CompassSettings compass, OrientationTracker orientation);
}
