/*
 * Robolectric tests of the advanced settings screen. Switching on certain preferences opens a
 * dialog fragment, found by tag, whose buttons store values in PrefsHelper's preferences, set the
 * switch and write its summary. The helpers keep one order: act, then idle the main looper so
 * fragment transactions and dismissals run before the next lookup. The location choice is nested:
 * a parent dialog opens the coordinates or place-search dialog in its own child fragment manager,
 * and a confirmed entry closes the parent too. The tests also cover cancelling, recreation, bad
 * input and the summaries of other settings.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Locale;

import unnamed.PrefsHelper;
import unnamed.RotationUtils;
import unnamed.SearchLocationDialogMobileFragment;

public class AdvancedSettingsMobileFragmentTest extends RobolectricCase {

    /**
     * Set by start; every helper that reads fragments needs start to have been called first.
     */
    private ActivityController<SettingsMobileActivity> controller;

    private void start() {
        controller = Robolectric.buildActivity(SettingsMobileActivity.class).setup();
        // Setup commits the settings fragment, and idling runs anything it posted.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentManager fm() {
        return controller.get().getSupportFragmentManager();
    }

    private SharedPreferences prefs() {
        return PrefsHelper.getPrefs(RuntimeEnvironment.getApplication());
    }

    /**
     * The cast is unchecked: asking for the wrong preference type fails with a ClassCastException
     * where the result is assigned.
     */
    private <T extends Preference> T preference(String key) {
        return ((AdvancedSettingsMobileFragment) fm().findFragmentById(R.id.advancedSettingsContainer))
                .findPreference(key);
    }

    private SwitchPreferenceCompat toggle(String key) {
        SwitchPreferenceCompat preference = preference(key);
        // Clicking flips the switch and, for keys backed by a dialog, makes the fragment show that
        // dialog; idling commits it so shown can find it by tag.
        preference.performClick();
        idle();
        return preference;
    }

    private static DialogFragment shown(FragmentManager fm, String tag) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " is shown", dialog);
        return dialog;
    }

    private static void type(DialogFragment dialog, int fieldId, String text) {
        ((EditText) dialog.requireDialog().findViewById(fieldId)).setText(text);
    }

    private static void press(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.requireDialog()).getButton(button).performClick();
        idle();
    }

    private static String summary(Preference preference) {
        // String.valueOf turns a null summary into "null", so an assertion of "" means an empty
        // summary was set.
        return String.valueOf(preference.getSummary());
    }

    @Test
    public void customUnitsDialogSavesItsValues() {
        start();
        SwitchPreferenceCompat units = toggle("pref_use_custom_units");
        DialogFragment dialog = shown(fm(), "SetCustomUnitsDialogMobileFragment");
        type(dialog, R.id.unitsPerRevolutionEdit, "360");
        type(dialog, R.id.unitsPerTickEdit, "10");
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(360, prefs().getInt("pref_units_per_revolution", -1));
        assertEquals(10, prefs().getInt("pref_units_per_tick", -1));
        assertTrue(units.isChecked());
        // The summary lists revolution units, then tick units: 360 and 10 give "(360, 10)".
        assertEquals("(360, 10)", summary(units));
    }

    @Test
    public void headingOffsetDialogSavesItsValue() {
        start();
        SwitchPreferenceCompat offset = toggle("pref_use_heading_offset");
        DialogFragment dialog = shown(fm(), "SetHeadingOffsetDialogMobileFragment");
        type(dialog, R.id.headingOffsetEdit, "12.5");
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // Stored exactly as the float 12.5, shown as "(12.5)", and the switch's own key is true.
        assertEquals(12.5f, prefs().getFloat("pref_heading_offset_degrees", 0f), 0f);
        assertTrue(offset.isChecked());
        assertEquals("(12.5)", summary(offset));
        assertTrue(prefs().getBoolean("pref_use_heading_offset", false));
    }

    @Test
    public void coordinatesEnteredBecomeTheManualLocation() {
        start();
        SwitchPreferenceCompat location = toggle("pref_set_location_mode");
        DialogFragment parent = shown(fm(), "SetLocationParentDialogFragment");
        // The coordinates dialog opens in the parent's child fragment manager, not the activity's.
        parent.requireDialog().findViewById(R.id.enterCoordinatesButton).performClick();
        idle();
        DialogFragment coordinates = shown(parent.getChildFragmentManager(), "SetCoordinatesDialogMobileFragment");
        type(coordinates, R.id.latitudeEdit, "51.5007");
        type(coordinates, R.id.longitudeEdit, "-0.1246");
        press(coordinates, DialogInterface.BUTTON_POSITIVE);

        Location stored = RotationUtils.getManualLocation(controller.get());
        assertEquals(51.5007, stored.getLatitude(), 0);
        assertEquals(-0.1246, stored.getLongitude(), 0);
        assertTrue(location.isChecked());
        assertEquals("(51.5007, -0.1246)", summary(location));
        // Confirming the coordinates also closes the parent choice dialog.
        assertNull(fm().findFragmentByTag("SetLocationParentDialogFragment"));
    }

    @Test
    public void placeSearchedByNameBecomesTheManualLocation() {
        start();
        SwitchPreferenceCompat location = toggle("pref_set_location_mode");
        DialogFragment parent = shown(fm(), "SetLocationParentDialogFragment");
        parent.requireDialog().findViewById(R.id.searchPlaceButton).performClick();
        idle();
        SearchLocationDialogMobileFragment search = (SearchLocationDialogMobileFragment)
                shown(parent.getChildFragmentManager(), "SearchLocationDialogMobileFragment");

        // Nothing found: the dialog stays open and says so.
        type(search, R.id.placeNameEdit, "Nowhere");
        press(search, DialogInterface.BUTTON_POSITIVE);
        // With no geocoder result, the status text reports it and the dialog stays added for
        // another try.
        assertEquals(controller.get().getString(R.string.place_not_found),
                ((TextView) search.requireDialog().findViewById(R.id.searchStatusText)).getText().toString());
        assertTrue(search.isAdded());

        Address london = new Address(Locale.UK);
        london.setLatitude(51.5007);
        london.setLongitude(-0.1246);
        london.setAddressLine(0, "Westminster, London");
        // The shadow geocoder now returns this one address; its first address line becomes the
        // stored name and the summary, in place of coordinates.
        shadowOf(search.geocoder).setFromLocation(Collections.singletonList(london));
        type(search, R.id.placeNameEdit, "Big Ben");
        press(search, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Westminster, London", RotationUtils.getManualLocationName(controller.get()));
        assertEquals(51.5007, RotationUtils.getManualLocation(controller.get()).getLatitude(), 0);
        assertTrue(location.isChecked());
        assertEquals("Westminster, London", summary(location));
        assertNull(fm().findFragmentByTag("SetLocationParentDialogFragment"));
    }

    @Test
    public void cancelSwitchesBackOff() {
        start();
        SwitchPreferenceCompat offset = toggle("pref_use_heading_offset");
        assertTrue(offset.isChecked());
        // The negative button unchecks the switch that opened the dialog and leaves its summary
        // empty.
        press(shown(fm(), "SetHeadingOffsetDialogMobileFragment"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(offset.isChecked());
        assertEquals("", summary(offset));

        // The back key cancels too.
        SwitchPreferenceCompat units = toggle("pref_use_custom_units");
        shown(fm(), "SetCustomUnitsDialogMobileFragment").requireDialog().cancel();
        idle();
        assertFalse(units.isChecked());

        // Cancelling the coordinates comes back to the choice; cancelling that switches off.
        SwitchPreferenceCompat location = toggle("pref_set_location_mode");
        DialogFragment parent = shown(fm(), "SetLocationParentDialogFragment");
        parent.requireDialog().findViewById(R.id.enterCoordinatesButton).performClick();
        idle();
        press(shown(parent.getChildFragmentManager(), "SetCoordinatesDialogMobileFragment"),
                DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the child returns to the parent with the switch still on; only cancelling the
        // parent turns it off.
        assertTrue(parent.isAdded());
        assertTrue(location.isChecked());
        press(parent, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(location.isChecked());
    }

    @Test
    public void openDialogKeepsItsListenersThroughRecreation() {
        start();
        toggle("pref_use_heading_offset");
        shown(fm(), "SetHeadingOffsetDialogMobileFragment");
        // After recreation the dialog comes back by tag, and its negative button still unchecks
        // the switch in the recreated fragment.
        controller.recreate();
        idle();
        press(shown(fm(), "SetHeadingOffsetDialogMobileFragment"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(((SwitchPreferenceCompat) preference("pref_use_heading_offset")).isChecked());

        toggle("pref_set_location_mode");
        shown(fm(), "SetLocationParentDialogFragment").requireDialog()
                .findViewById(R.id.enterCoordinatesButton).performClick();
        idle();
        // Recreating with the child open restores both parent and child; a positive press still
        // writes the summary and closes the parent.
        controller.recreate();
        idle();
        DialogFragment parent = shown(fm(), "SetLocationParentDialogFragment");
        DialogFragment coordinates = shown(parent.getChildFragmentManager(), "SetCoordinatesDialogMobileFragment");
        type(coordinates, R.id.latitudeEdit, "51.5007");
        type(coordinates, R.id.longitudeEdit, "-0.1246");
        press(coordinates, DialogInterface.BUTTON_POSITIVE);
        assertEquals("(51.5007, -0.1246)", summary(preference("pref_set_location_mode")));
        assertNull(fm().findFragmentByTag("SetLocationParentDialogFragment"));
    }

    @Test
    public void emptyOrImpossibleEntryStoresNothing() {
        start();
        SwitchPreferenceCompat units = toggle("pref_use_custom_units");
        DialogFragment dialog = shown(fm(), "SetCustomUnitsDialogMobileFragment");
        type(dialog, R.id.unitsPerRevolutionEdit, "400");
        // The tick field is left empty: neither value is stored, and the switch turns back off
        // with an empty summary.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().contains("pref_units_per_revolution"));
        assertFalse(prefs().contains("pref_units_per_tick"));
        assertFalse(units.isChecked());
        assertEquals("", summary(units));

        SwitchPreferenceCompat location = toggle("pref_set_location_mode");
        DialogFragment parent = shown(fm(), "SetLocationParentDialogFragment");
        parent.requireDialog().findViewById(R.id.enterCoordinatesButton).performClick();
        idle();
        DialogFragment coordinates = shown(parent.getChildFragmentManager(), "SetCoordinatesDialogMobileFragment");
        type(coordinates, R.id.latitudeEdit, "91");
        type(coordinates, R.id.longitudeEdit, "0");
        // Latitude 91 lies outside -90 to 90, so no manual location is stored, yet the switch
        // stays on.
        press(coordinates, DialogInterface.BUTTON_POSITIVE);
        assertNull(RotationUtils.getManualLocation(controller.get()));
        assertTrue(location.isChecked());
    }

    @Test
    public void summariesFollowTheSettings() {
        // Committed before start so the fragment sees these values when it is built.
        prefs().edit().putBoolean("pref_enable_cog_feature", true).putBoolean("pref_use_cog", true)
                .putBoolean("pref_enable_night_vision_feature", true).putBoolean("pref_night_vision_mode", true)
                .commit();
        start();
        // Toggling turns the course-over-ground feature off; its summary then reads unavailable
        // and pref_use_cog becomes false.
        SwitchPreferenceCompat cog = toggle("pref_enable_cog_feature");
        assertEquals(controller.get().getString(R.string.cog_feature_unavailable), summary(cog));
        assertFalse(prefs().getBoolean("pref_use_cog", true));

        // Turning the night vision feature off likewise sets pref_night_vision_mode to false.
        toggle("pref_enable_night_vision_feature");
        assertFalse(prefs().getBoolean("pref_night_vision_mode", true));

        SwitchPreferenceCompat precision = toggle("pref_angle_precision");
        assertEquals(controller.get().getString(R.string.angle_high_precision), summary(precision));

        ListPreference altitude = preference("pref_altitude_reference");
        assertEquals("Mean sea level", summary(altitude));
        // Value "1" shows the WGS84 ellipsoid entry; the starting value shows mean sea level.
        altitude.setValue("1");
        assertEquals("WGS84 ellipsoid", summary(altitude));
    }
}
