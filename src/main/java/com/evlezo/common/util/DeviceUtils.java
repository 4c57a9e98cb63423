package com.evlezo.common.util;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import unnamed.LiveDataRepo;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Whether the device runs at least this API level (a Build.VERSION_CODES value). */
    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Whether the device's sensors report how accurate their readings are: the magnetometer's for
     * the field strength (magnetic), or the accelerometer's that the orientation is fused with. A
     * device without that sensor reports none. Asks the app's live sensor data, which the
     * application builds.
     */
    public static boolean isAccuracyAvailable(boolean magnetic) {
        LiveDataRepo repo = LiveDataRepo.instance;
        SensorManager sensorManager = repo == null ? null : repo.orientation.sensorManager;
        return sensorManager != null && sensorManager.getDefaultSensor(
                magnetic ? Sensor.TYPE_MAGNETIC_FIELD : Sensor.TYPE_ACCELEROMETER) != null;
    }
}
