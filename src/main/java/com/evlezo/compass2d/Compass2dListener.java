/*
 * Forwards each orientation reading straight to the compass it turns, with no filtering or
 * smoothing of its own.
 */
package com.evlezo.compass2d;

import com.evlezo.compass.core.base.CompassListener;

import unnamed.CompassSettings;
import unnamed.OrientationTracker;

/** Turns the flat compass by the magnetic heading. */
public final class Compass2dListener implements CompassListener {

    @Override
    public void onOrientationChanged(CompassSettings compass, OrientationTracker orientation) {
        // Only the first angle is passed; the matrix and the flat flag go along unchanged.
        compass.updateOrientation(orientation.angles[0], orientation.matrix, orientation.flat);
    }
}
