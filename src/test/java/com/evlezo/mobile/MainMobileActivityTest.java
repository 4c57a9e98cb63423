/*
 * Checks which compass fragment the main activity shows and what that fragment draws, given the
 * sensors, the location and the stored preferences. Device prepares the simulated phone.
 * locatedInLondon builds the activity through a kept controller so tests can pause, resume or
 * recreate it, and compass looks the fragment up by its tag. Preferences written before the
 * activity is built choose its first compass, while later ones are checked only after a lifecycle
 * pass.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorManager;

import androidx.fragment.app.Fragment;

import com.evlezo.compass2d.Device;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CompassFragment;
import unnamed.CompassUnavailableFragment;
import unnamed.DynamicCompassFragment;
import unnamed.LiveDataRepo;
import unnamed.PrefsHelper;
import unnamed.StaticCompassFragment;

public class MainMobileActivityTest extends RobolectricCase {

    /**
     * Set only by locatedInLondon, so only tests that call it can drive the lifecycle.
     */
    private ActivityController<MainMobileActivity> controller;

    /** A phone with motion sensors that allows location and has a fix in London. */
    private MainMobileActivity locatedInLondon() {
        Device.addMotionSensors();
        Device.grantLocation();
        controller = Robolectric.buildActivity(MainMobileActivity.class).setup();
        Device.locate(51.5, -0.13);
        return controller.get();
    }

    private static CompassFragment compass(MainMobileActivity activity) {
        return (CompassFragment) activity.getSupportFragmentManager().findFragmentByTag("CompassMobileFragment");
    }

    @Test
    public void opensWithTheCompassOfTheSelectedFace() {
        // With no face stored, the default selection gives the static compass.
        assertTrue(compass(locatedInLondon()) instanceof StaticCompassFragment);
    }

    @Test
    public void aDynamicFaceGetsTheDynamicCompass() {
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("pref_compass_face", "luminous").commit();
        assertTrue(compass(locatedInLondon()) instanceof DynamicCompassFragment);
    }

    @Test
    public void anotherFaceChosenInSettingsSwapsTheCompassOnReturn() {
        MainMobileActivity activity = locatedInLondon();
        PrefsHelper.getPrefs(activity).edit().putString("pref_compass_face", "luminous").commit();
        // The swap is checked after a pause and resume. The new fragment must be found under the
        // same tag and must already be added.
        controller.pause().resume();
        assertTrue(compass(activity) instanceof DynamicCompassFragment);
        assertTrue(compass(activity).isAdded());
    }

    @Test
    public void withoutAMagnetometerTheCompassIsUnavailable() {
        // Device.addMotionSensors is not called here, so the phone has no magnetometer.
        MainMobileActivity activity = Robolectric.setupActivity(MainMobileActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CompassUnavailableFragmentTag")
                instanceof CompassUnavailableFragment);
    }

    @Test
    public void pointingEastTurnsTheRoseByNinetyDegreesAndTheDeclination() {
        CompassFragment compass = compass(locatedInLondon());
        Device.pointAt(90f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        float heading = compass.heading(LiveDataRepo.instance.orientation);
        // The heading includes magnetic declination, so subtracting it must leave the 90° the
        // phone points at. The next line makes sure the declination at London is not near zero, so
        // the subtraction is really exercised. The view's azimuth must be the same heading in
        // radians.
        assertEquals(90f, heading - compass.declination, 0.5f);
        assertTrue(Math.abs(compass.declination) > 0.1f);
        assertEquals(Math.toRadians(heading), compass.getCompassView().compassCore.renderParams.azimuth, 1e-4);
    }

    @Test
    public void headingOffsetAndCustomUnitsChangeWhatIsDrawn() {
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_use_heading_offset", true)
                .putFloat("pref_heading_offset_degrees", 10f).putBoolean("pref_use_custom_units", true)
                .putInt("pref_units_per_revolution", 400).putInt("pref_units_per_tick", 5).commit();
        CompassFragment compass = compass(locatedInLondon());
        Device.pointAt(90f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // The stored 10° offset is added to the 90° the phone points at, giving 90 + 10 = 100 once
        // declination is removed.
        assertEquals(100f, compass.heading(LiveDataRepo.instance.orientation) - compass.declination, 0.5f);
        assertEquals(400, compass.getCompassView().getUnitsPerRevolution());
        assertEquals(5, compass.getCompassView().getUnitsPerTick());
        // 400 units per turn over 360° gives about 1.111 units per degree.
        assertEquals(400 / 360f, compass.getCompassView().getDegreeToUnits(), 1e-5);
    }

    @Test
    public void recreationKeepsOneCompassFragment() {
        locatedInLondon();
        controller.recreate();
        // Recreation restores fragments from saved state, so the count would reach 2 if a second
        // compass were added beside the restored one.
        int compasses = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            compasses += fragment instanceof CompassFragment ? 1 : 0;
        }
        assertEquals(1, compasses);
    }
}
