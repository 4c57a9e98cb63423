package com.evlezo.compass.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * A Wear screen that reads sensors. While the watch's display dozes (ambient) or is off, the
 * sensors are paused ({@link #pauseSensors}); when it is on again they resume
 * ({@link #resumeSensors}). Subclasses stop and start their listeners there.
 */
public abstract class SensorActivity extends Activity implements DisplayManager.DisplayListener {

    private boolean sensorsPaused;

    @Override
    protected void onResume() {
        super.onResume();
        sensorsPaused = false;
        ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(this, null);
    }

    @Override
    protected void onPause() {
        ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(this);
        super.onPause();
    }

    public void pauseSensors() {
        sensorsPaused = true;
    }

    public void resumeSensors() {
        sensorsPaused = false;
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayId != Display.DEFAULT_DISPLAY) {
            return;
        }
        Display display = ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).getDisplay(displayId);
        boolean on = display == null || display.getState() == Display.STATE_ON;
        if (!on && !sensorsPaused) {
            pauseSensors();
        } else if (on && sensorsPaused) {
            resumeSensors();
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }
}
