/*
 * Robolectric tests of the details panel on MainMobileActivity. A test commits any preferences
 * through PrefsHelper first. Then start() registers motion sensors and location permission with
 * Device and runs the activity through setup. Device then feeds a fix or a sensor reading, and the
 * test reads the panel's TextViews by id. The last test also uses the kept controller to stop and
 * restart the same activity.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.evlezo.compass2d.Device;
import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Locale;

import unnamed.MobileInfoFragment;
import unnamed.PrefsHelper;

public class MobileInfoFragmentTest extends RobolectricCase {

    /**
     * Set by each start(), so a test can pause, stop and resume the activity it created.
     */
    private ActivityController<MainMobileActivity> controller;

    private MainMobileActivity start() {
        Device.addMotionSensors();
        Device.grantLocation();
        controller = Robolectric.buildActivity(MainMobileActivity.class).setup();
        return controller.get();
    }

    private static MobileInfoFragment details(MainMobileActivity activity) {
        return (MobileInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("DetailsInfoFragment");
    }

    private static String text(MainMobileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHeadingPitchRollAndCoordinatesInTheSelectedFormats() {
        // "16" asks for a 16-point rose, where E spans 78.75° to 101.25°, so a heading near the
        // 80° fed below reads E. The precision key gives one decimal.
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_angle_precision", true)
                .putString("pref_cardinal_display_style", "16").commit();
        MainMobileActivity activity = start();
        Device.locate(51.5, -0.13);
        Device.pointAt(80f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // The expected number comes from the fragment's own heading() on the shared orientation
        // rather than the raw 80°, so the check holds whatever correction the panel applies before
        // showing a true heading.
        float heading = activity.getCompassViewModel().compassFragment.heading(
                unnamed.LiveDataRepo.instance.orientation);
        assertEquals(String.format(Locale.getDefault(), "%.1f° E", heading),
                text(activity, R.id.info_heading_value_text_view));
        assertEquals("True heading", text(activity, R.id.info_heading_title));
        assertEquals("0.0° / 0.0°", text(activity, R.id.info_pitch_roll_value_text_view));
        assertEquals("51.5000, -0.1300", text(activity, R.id.info_coord_value));
    }

    @Test
    public void withoutALocationThePanelSaysSoAndTheHeadingIsMagnetic() {
        MainMobileActivity activity = start();
        // With no fix fed, the place line, the coordinates and the heading title all fall back.
        // The first test, which has a fix, expects "True heading" instead.
        assertEquals("No location", text(activity, R.id.info_location_value));
        assertEquals("Magnetic heading", text(activity, R.id.info_heading_title));
        assertEquals("-", text(activity, R.id.info_coord_value));
    }

    @Test
    public void theContextMenuCopiesLocationAndCoordinatesAndOpensThemOnAMap() {
        MainMobileActivity activity = start();
        Device.locate(51.5, -0.13);
        MobileInfoFragment details = details(activity);
        // Item id 0 copies the place line ("Unknown place" here), a newline and the four-decimal
        // coordinates.
        details.onContextItemSelected(new RoboMenuItem(0));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Unknown place\n51.5000, -0.1300", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Item id 1 starts a geo: view intent with six decimals, which Robolectric records rather
        // than launches.
        details.onContextItemSelected(new RoboMenuItem(1));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:51.500000,-0.130000", map.getDataString());
    }

    @Test
    public void aPreciseFixShowsItsAltitudeInTheChosenUnitAndReference() {
        // feet, and the first altitude reference of the settings, mean sea level
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("pref_altitude_format", "2")
                .putString("pref_altitude_reference", "0").commit();
        MainMobileActivity activity = start();
        activity.setPreciseLocation(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.13);
        fix.setAltitude(100.0);
        // The fix carries 100 m over the WGS84 ellipsoid and 95 m over sea level, and the expected
        // text uses the 95: 95 / 0.3048 = 311.7 ft, rounded to 312, where 100 m would give 328.
        fix.setMslAltitudeMeters(95.0);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.precise_altitude_value));
        assertEquals("312 ft", text(activity, R.id.precise_altitude_value));
        assertEquals("above mean sea level", text(activity, R.id.precise_altitude_reference));
    }

    @Test
    public void theTextSizeOfTheSettingsAppliesOnReturn() {
        MainMobileActivity activity = start();
        float small = ((TextView) activity.findViewById(R.id.info_heading_value_text_view)).getTextSize();
        // The pref changes while the activity is stopped, so the larger size can only come from
        // reading it again on restart.
        controller.pause().stop();
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putInt("pref_info_font_size", 200).commit();
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        float large = ((TextView) activity.findViewById(R.id.info_heading_value_text_view)).getTextSize();
        // Pref 200 is expected to scale the text by 24/15 = 1.6 over the start-up size, within
        // 0.01.
        assertEquals(24f / 15f, large / small, 0.01f);
    }
}
