package com.evlezo.common.util;

import android.os.Build;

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
}
