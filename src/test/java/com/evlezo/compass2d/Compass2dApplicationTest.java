/*
 * Checks what the application's start does to the stored settings and shared objects. Robolectric
 * creates the app before each test, so the first test reads the defaults written for a fresh
 * install in the default en-US configuration. Another test runs under German qualifiers to get
 * metric units. The returning-user test replaces the stored settings and calls onCreate again to
 * trigger migration. The last test feeds configuration changes to see when the string mapping asks
 * for a recreate.
 */
package com.evlezo.compass2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.res.Configuration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import unnamed.AppHelper;
import unnamed.CompassParameters;
import unnamed.DynamicBindings;
import unnamed.LiveDataRepo;
import unnamed.PrefsHelper;
import unnamed.PurchaseManager;
import unnamed.RestringMapping;
import unnamed.Throttle;

public class Compass2dApplicationTest extends RobolectricCase {

    private Compass2dApplication app() {
        return (Compass2dApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void freshInstallWritesDefaultsAndBuildsSingletons() {
        SharedPreferences prefs = PrefsHelper.getPrefs(app());
        // en-US: feet and miles per hour
        assertEquals("2", prefs.getString("pref_altitude_format", null));
        assertEquals("2", prefs.getString("pref_speed_format", null));
        // A fresh install gets "8" here, while the returning user below ends with "16".
        assertEquals("8", prefs.getString("pref_cardinal_display_style", null));
        assertTrue(prefs.getBoolean("pref_auto_hide_ticks_in_pip", false));
        assertEquals("steel_black", prefs.getString("pref_compass_face", null));
        assertTrue(prefs.contains("pref_ad_type_native"));
        assertFalse(prefs.getBoolean("pref_enable_night_vision_feature", true));

        assertFalse(((CompassParameters) AppHelper.instance.parameters).isPro());
        assertNotNull(Throttle.instance);
        assertNotNull(LiveDataRepo.instance);
        assertNotNull(DynamicBindings.instance);
        assertNotNull(PurchaseManager.instance);
        assertEquals(Locale.US, RestringMapping.instance.locale);
        assertFalse(RestringMapping.instance.needsRecreate);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void metricCountryGetsMetresAndKilometresPerHour() {
        SharedPreferences prefs = PrefsHelper.getPrefs(app());
        assertEquals("1", prefs.getString("pref_altitude_format", null));
        assertEquals("1", prefs.getString("pref_speed_format", null));
    }

    @Test
    public void returningUserMigratesLowPowerAndKeepsChoices() {
        // commit writes at once, so the second onCreate sees only these four values, and the
        // has-first-run flag marks the user as returning.
        PrefsHelper.getPrefs(app()).edit().clear().putBoolean("pref_low_power_type", true)
                .putBoolean("pref_has_first_run", true).putBoolean("pref_night_vision_mode", false)
                .putString("pref_compass_face", "luminous").commit();
        app().onCreate();

        SharedPreferences prefs = PrefsHelper.getPrefs(app());
        // The old low-power boolean, true here, becomes pref_speed_type 0 and the old key is
        // removed.
        assertEquals(0, prefs.getInt("pref_speed_type", -1));
        assertFalse(prefs.contains("pref_low_power_type"));
        assertEquals("16", prefs.getString("pref_cardinal_display_style", null));
        assertFalse(prefs.getBoolean("pref_auto_hide_ticks_in_pip", true));
        assertEquals("luminous", prefs.getString("pref_compass_face", null));
        // The night vision feature ends up enabled for this user, although a fresh install stores
        // false.
        assertTrue(prefs.getBoolean("pref_enable_night_vision_feature", false));
    }

    @Test
    public void localeChangeRebuildsTheMapping() {
        Configuration same = new Configuration(app().getResources().getConfiguration());
        // A copy of the current configuration changes no locale, so no recreate is asked for.
        app().onConfigurationChanged(same);
        assertFalse(RestringMapping.instance.needsRecreate);

        // Switching the qualifiers to French in France and passing the new configuration rebuilds
        // the mapping for Locale.FRANCE and marks that screens need recreating.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        app().onConfigurationChanged(app().getResources().getConfiguration());
        assertEquals(Locale.FRANCE, RestringMapping.instance.locale);
        assertTrue(RestringMapping.instance.needsRecreate);
    }
}
