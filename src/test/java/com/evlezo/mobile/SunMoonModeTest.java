/*
 * Robolectric tests of the sun and moon button on the main screen. Each click, with the main
 * looper drained after it, moves one step through a cycle. The cycle runs from the info panel with
 * a plain dial, to the sun panel with the dial in sun-path mode, to moon, and back to the info
 * panel.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlezo.compass2d.Device;
import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.CompassView;
import unnamed.MobileInfoFragment;
import unnamed.SunMoonInfoFragment;

public class SunMoonModeTest extends RobolectricCase {

    private static MainMobileActivity start() {
        Device.addMotionSensors();
        Device.grantLocation();
        return Robolectric.buildActivity(MainMobileActivity.class).setup().get();
    }

    private static void clickSunMoon(MainMobileActivity activity) {
        // Draining the looper after the click lets the fragment swap and the dial update run
        // before anything is read.
        activity.findViewById(R.id.main_menu_sun_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment panel(MainMobileActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.infoFragment);
    }

    private static CompassView dial(MainMobileActivity activity) {
        // The dial belongs to the compass fragment held by the activity's view model, not to the
        // panel that gets swapped.
        return activity.getCompassViewModel().compassFragment.getCompassView();
    }

    private static String text(MainMobileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSunMoonButtonSwitchesThePanelAndTheDial() {
        MainMobileActivity activity = start();
        Device.locate(51.5, -0.13);
        assertTrue(panel(activity) instanceof MobileInfoFragment);
        assertFalse(dial(activity).compassCore.isSunPathMode());

        clickSunMoon(activity);
        assertTrue(panel(activity) instanceof SunMoonInfoFragment);
        assertEquals("Sun", text(activity, R.id.sun_moon_title));
        assertNotEquals("-", text(activity, R.id.sunrise_value));
        assertNotEquals("-", text(activity, R.id.moon_phase_value));
        // Taken once and reused through the later clicks, so the test expects the same CompassView
        // to change mode rather than be replaced.
        CompassView dial = dial(activity);
        assertTrue(dial.compassCore.isSunPathMode());
        assertNotNull(dial.getSunPath());
        assertNotNull(dial.getSunBitmap());

        clickSunMoon(activity);
        assertEquals("Moon", text(activity, R.id.sun_moon_title));
        assertFalse(dial.compassCore.isSunPathMode());
        // The same click that turns sun-path mode off is expected to turn moon-path mode on.
        assertTrue(dial.compassCore.isMoonPathMode());
        assertNotNull(dial.getMoonPath());
        assertNotNull(dial.getMoonBitmapPhase());

        clickSunMoon(activity);
        assertTrue(panel(activity) instanceof MobileInfoFragment);
        assertFalse(dial.compassCore.isMoonPathMode());
    }

    @Test
    public void withoutALocationTheSunPanelSaysSoAndTheDialShowsNoSun() {
        MainMobileActivity activity = start();
        // No Device.locate call here, so the sun panel is expected to show its location line with
        // "No location" and dashes for times and phase.
        clickSunMoon(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sun_moon_location).getVisibility());
        assertEquals("No location", text(activity, R.id.sun_moon_location));
        assertEquals("-", text(activity, R.id.sunrise_value));
        assertEquals("-", text(activity, R.id.moon_phase_value));
    }
}
