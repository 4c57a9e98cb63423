package com.evlezo.compass.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evlezo.compass.core.base.CompassListener;
import com.evlezo.compass.core.base.CompassSensor;
import com.evlezo.compass2d.R;

import unnamed.CompassConfig;
import unnamed.CompassFace;
import unnamed.CompassFaceProvider;
import unnamed.CompassSensorController;
import unnamed.CompassView;
import unnamed.LiveDataRepo;
import unnamed.PrefsHelper;
import unnamed.RotationUtils;
import unnamed.TargetSelector;

/**
 * An older compass screen: the app's compass view with the selected face, turned by the sensor and
 * listener the subclass gives, and, where the subclass supports it, the stored target bearing
 * (pref_target_type2, pref_target_azimuth) marked on the dial.
 */
public abstract class BaseCompassActivity extends AppCompatActivity {

    /** Whether a target bearing is set and marked. */
    protected boolean hasTarget;
    protected CompassView compassView;
    protected TargetSelector targetSelector;
    protected CompassSensorController sensorController;

    protected abstract CompassSensor createSensor();

    protected abstract CompassListener createListener();

    public boolean isTargetSupported() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass2d);
        compassView = new CompassView(new CompassConfig(), this);
        CompassFace face = CompassFaceProvider.getSelectedFace(this);
        (face != null ? face : CompassFaceProvider.faceNamed("steel_black")).apply(compassView, this);
        ((FrameLayout) findViewById(R.id.compassContainer)).addView(compassView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        targetSelector = new TargetSelector(this, compassView);
        sensorController = new CompassSensorController(this, compassView, createSensor());
        sensorController.sensor.start(this, sensorController.settings, createListener());
        updateTargetButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the target may have been set or cleared on another screen meanwhile
        updateTargetButton();
    }

    /** Marks the stored target on the dial, or none, and sets {@link #hasTarget}. */
    public void updateTargetButton() {
        targetSelector.targetAzimuth = PrefsHelper.getPrefs(this).getFloat("pref_target_azimuth", 0.0f);
        targetSelector.setTargetType(isTargetSupported() ? RotationUtils.getTargetType(this) : -1);
        hasTarget = targetSelector.targetType >= 0;
    }

    /** Clears the target, or sets one at the bearing the device points to now. */
    public void toggleTarget() {
        if (hasTarget) {
            targetSelector.setTargetType(-1);
            PrefsHelper.getPrefs(this).edit().putString("pref_target_type2", Integer.toString(-1)).apply();
        } else {
            targetSelector.setTarget((float) Math.toDegrees(LiveDataRepo.instance.orientation.angles[0]));
        }
        updateTargetButton();
    }
}
