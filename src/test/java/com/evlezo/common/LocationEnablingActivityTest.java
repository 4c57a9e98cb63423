/*
 * Robolectric tests that drive the main mobile activity through its location flow. They cover the
 * permission request and its answers, the location settings check and its resolution, the
 * not-enabled dialog, the network and GPS update requests, and the status fragments shown in the
 * compass's place. Helpers start the activity, run the main looper so posted work finishes, answer
 * permission requests and click dialog buttons. The shadowed location manager records the active
 * update requests per provider. Each test counts those requests and checks the view model's
 * LocationState and the fragments found by tag.
 */
package com.evlezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.Process;
import android.os.UserManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evlezo.compass2d.Device;
import com.evlezo.compass2d.RobolectricCase;
import com.evlezo.mobile.MainMobileActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CompassFragment;
import unnamed.LiveDataRepo;
import unnamed.LocationState;
import unnamed.PrefsHelper;
import unnamed.RotationUtils;
import unnamed.TrueHeadingHighAccuracyUnavailableFragment;
import unnamed.TrueHeadingUnavailableFragment;
import unnamed.TrueHeadingWaitingFragment;

/** The location flow of the main screen: permission, location settings, the two feeds, true heading. */
public class LocationEnablingActivityTest extends RobolectricCase {

    /**
     * Coarse is what the first request asks for. Fine is asked for only when precise location is
     * turned on while coarse alone is granted.
     */
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Set by start. Every other helper reads it, so they must be called after start.
     */
    private ActivityController<MainMobileActivity> controller;

    /**
     * Its shadow records each provider's active update requests and lets the tests turn location
     * and providers on and off.
     */
    private static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Runs the tasks queued on the main looper, so work the activity posted is done before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on a phone with motion sensors, started as a user starts it. */
    private MainMobileActivity start() {
        // The sensors are added before the activity is built, so they already exist when it
        // starts.
        Device.addMotionSensors();
        // setup takes the activity through create, start, post-create, resume and visible, as a
        // user launch does.
        controller = Robolectric.buildActivity(MainMobileActivity.class).setup();
        idle();
        return controller.get();
    }

    private Fragment shown(String tag) {
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private LocationState state() {
        return controller.get().getLocationViewModel().state;
    }

    /**
     * An empty list means no updates are requested from that provider. The tests check the size
     * and the first request's interval.
     */
    private static List<LocationRequest> requests(String provider) {
        return shadowOf(manager()).getLocationRequests(provider);
    }

    /**
     * Uses the platform's geomagnetic model at altitude 0 and the current time. The compass's
     * declination must match it within 0.01 degrees.
     */
    private static float declinationAt(double latitude, double longitude) {
        return new GeomagneticField((float) latitude, (float) longitude, 0f, System.currentTimeMillis())
                .getDeclination();
    }

    /** Android's answer to the app's last permission request. */
    private void answerPermission(boolean granted) {
        // Read first, because the answer must go to the last request the activity made.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (granted) {
            // The grant is put in place before the result is delivered, so the device already
            // reports the permission as held while the result is handled.
            Device.grantLocation();
        }
        // There is one grant result, matching the single permission each request in these tests
        // asks for.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /**
     * Finds the dialog fragment by tag and presses BUTTON_POSITIVE or BUTTON_NEGATIVE of its
     * AlertDialog, then idles so the click's effects run.
     */
    private void click(String dialogTag, int button) {
        ((AlertDialog) ((DialogFragment) shown(dialogTag)).getDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void aFixReplacesTheWaitingScreenWithTheCompassOnTrueNorth() {
        Device.grantLocation();
        start();
        TrueHeadingWaitingFragment waiting = (TrueHeadingWaitingFragment) shown("TrueHeadingWaitingFragment");
        // Precise location is off at start, so the waiting screen waits for an ordinary location.
        assertFalse(waiting.requireArguments().getBoolean("isPrecise"));
        assertEquals(LocationState.WAITING_LOCATION, state());
        assertNull(shown("CompassMobileFragment"));

        // The fix swaps the waiting screen for the compass. Here the declination is over 10
        // degrees east, so a compass still on magnetic heading would fail the checks below.
        Device.locate(47.61, -122.33);
        idle();
        assertEquals(LocationState.LOCATED, state());
        assertNull(shown("TrueHeadingWaitingFragment"));
        CompassFragment compass = (CompassFragment) shown("CompassMobileFragment");
        float declination = declinationAt(47.61, -122.33);
        assertTrue(declination > 10f);
        assertEquals(declination, compass.declination, 0.01f);
        // With the device pointing at magnetic north (0), a heading on true north reads the
        // declination, within half a degree.
        Device.pointAt(0f, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(declination, compass.heading(LiveDataRepo.instance.orientation), 0.5f);
    }

    @Test
    public void theApproximateLocationIsAskedForAndItsDenialShowsTheUnavailableScreen() {
        start();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // 33 is the activity's permission request code. 34, used further on, is the code of the
        // location settings resolution.
        assertEquals(33, request.requestCode);
        assertEquals(COARSE, request.requestedPermissions[0]);
        assertEquals(LocationState.WAITING_PERMISSION, state());

        answerPermission(false);
        assertEquals(LocationState.NO_PERMISSION, state());
        assertTrue(shown("TrueHeadingUnavailableFragment") instanceof TrueHeadingUnavailableFragment);
        assertNull(shown("TrueHeadingWaitingFragment"));
        // A denial starts no GPS updates.
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void aGrantedPermissionChecksTheSettingsAndStartsTheUpdates() {
        start();
        // Nothing is requested before the answer, and exactly one GPS request is active after a
        // grant.
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());
        answerPermission(true);
        assertEquals(LocationState.WAITING_LOCATION, state());
        assertEquals(1, requests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void theRationaleIsShownWhenAndroidSaysSoAndItsOkAsksAgain() {
        // When a rationale is due, the rationale dialog shows first, and no request is made until
        // its OK is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(COARSE,
                true);
        start();
        assertTrue(shown("PermissionRationaleDialogFragment") instanceof DialogFragment);
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());

        click("PermissionRationaleDialogFragment", DialogInterface.BUTTON_POSITIVE);
        assertEquals(33, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
    }

    /** The next activity started for the location settings' result (the first start's intro aside). */
    private ShadowActivity.IntentForResult settingsResolution() {
        // Skips other activities started for a result until one with code 34 is found. It returns
        // null when none is left, which the tests use to prove no resolution was started.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(controller.get()).getNextStartedActivityForResult();
        } while (started != null && started.requestCode != 34);
        return started;
    }

    /** Location is off: the settings check fails and its resolution, the system settings, is started. */
    private ShadowActivity.IntentForResult locationOff() {
        Device.grantLocation();
        // With location off, the settings check fails and its resolution opens the system location
        // source settings.
        shadowOf(manager()).setLocationEnabled(false);
        start();
        ShadowActivity.IntentForResult resolution = settingsResolution();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, resolution.intent.getAction());
        return resolution;
    }

    /** The user comes back from the resolution, which answers with the result. */
    private void returnFrom(ShadowActivity.IntentForResult resolution, int resultCode) {
        // Leaving for the settings and coming back: the result arrives after restart and before
        // resume, the order in which Android delivers it.
        controller.pause().stop();
        controller.restart();
        shadowOf(controller.get()).receiveResult(resolution.intent, resultCode, null);
        controller.resume();
        idle();
    }

    @Test
    public void aResolvedSettingsCheckStartsTheUpdates() {
        ShadowActivity.IntentForResult resolution = locationOff();
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(manager()).setLocationEnabled(true);
        // Location was switched on before the return, so the updates start with exactly one GPS
        // request.
        returnFrom(resolution, Activity.RESULT_OK);
        assertEquals(LocationState.WAITING_LOCATION, state());
        assertEquals(1, requests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void backFromTheSettingsWithLocationOnStartsTheUpdates() {
        ShadowActivity.IntentForResult resolution = locationOff();
        shadowOf(manager()).setLocationEnabled(true);
        // Even a canceled result starts the updates here, because location was switched on before
        // the user came back.
        returnFrom(resolution, Activity.RESULT_CANCELED);
        assertEquals(LocationState.WAITING_LOCATION, state());
        assertEquals(1, requests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void backFromTheSettingsWithLocationStillOffGivesTrueHeadingUp() {
        ShadowActivity.IntentForResult resolution = locationOff();
        returnFrom(resolution, Activity.RESULT_CANCELED);
        // Location is still off after the return, so true heading gives up: the state is
        // NO_PERMISSION and the unavailable screen shows.
        assertEquals(LocationState.NO_PERMISSION, state());
        assertTrue(shown("TrueHeadingUnavailableFragment") instanceof TrueHeadingUnavailableFragment);
        // The return does not open the settings again.
        assertNull(settingsResolution());
    }

    /** Location is off and the user may not change it: the not-enabled dialog asks. */
    private void locationOffForGood() {
        Device.grantLocation();
        shadowOf(manager()).setLocationEnabled(false);
        // With DISALLOW_CONFIG_LOCATION set, no settings resolution is started, and the
        // not-enabled dialog shows instead.
        shadowOf((UserManager) RuntimeEnvironment.getApplication().getSystemService(Context.USER_SERVICE))
                .setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_CONFIG_LOCATION, true);
        start();
        assertNull(settingsResolution());
        assertNotNull(shown("LocationNotEnabledFragment"));
    }

    @Test
    public void theNotEnabledDialogOpensTheLocationSettings() {
        locationOffForGood();
        click("LocationNotEnabledFragment", DialogInterface.BUTTON_POSITIVE);
        Intent started;
        // Other started activities, such as the intro on first start, are skipped until the
        // location source settings intent; null means it was never started.
        do {
            started = shadowOf(controller.get()).getNextStartedActivity();
        } while (started != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.getAction()));
        assertNotNull(started);
    }

    @Test
    public void theNotEnabledDialogsCancelGivesTrueHeadingUp() {
        locationOffForGood();
        click("LocationNotEnabledFragment", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LocationState.NO_PERMISSION, state());
        assertTrue(shown("TrueHeadingUnavailableFragment") instanceof TrueHeadingUnavailableFragment);
    }

    @Test
    public void preciseLocationSwitchesFromTheNetworkEveryThreeMinutesToTheGpsEverySecond() {
        Device.grantLocation();
        // With the network provider on and precise location off, updates come from the network
        // every 180000 ms. Precise mode moves them to the GPS every 1000 ms, and turning it off
        // moves them back.
        shadowOf(manager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainMobileActivity activity = start();
        assertEquals(180000L, requests(LocationManager.NETWORK_PROVIDER).get(0).getIntervalMillis());
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());

        activity.setPreciseLocation(true);
        idle();
        assertEquals(1000L, requests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        assertTrue(requests(LocationManager.NETWORK_PROVIDER).isEmpty());
        assertTrue(((TrueHeadingWaitingFragment) shown("TrueHeadingWaitingFragment")).requireArguments()
                .getBoolean("isPrecise"));

        activity.setPreciseLocation(false);
        idle();
        assertEquals(180000L, requests(LocationManager.NETWORK_PROVIDER).get(0).getIntervalMillis());
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void switchingBackDispatchesTheStoredLocationAtOnce() {
        Device.grantLocation();
        MainMobileActivity activity = start();
        // This first fix comes while precise location is off and is kept as the approximate
        // location.
        Device.locate(51.5, -0.13);
        Location approximate = activity.getLocationViewModel().getLocationResult().getValue();
        activity.setPreciseLocation(true);
        idle();
        // No precise fix yet: true heading waits for one.
        assertEquals(LocationState.WAITING_LOCATION, state());
        assertNotNull(shown("TrueHeadingWaitingFragment"));
        Device.locate(48.86, 2.35);
        idle();
        assertNotNull(shown("CompassMobileFragment"));

        activity.setPreciseLocation(false);
        // With no idle in between, switching back hands on the stored approximate fix at once, as
        // the very same object, so the state stays LOCATED.
        assertSame(approximate, activity.getLocationViewModel().getLocationResult().getValue());
        assertEquals(LocationState.LOCATED, state());
    }

    @Test
    public void preciseLocationWithTheCoarsePermissionAloneAsksForTheFineOne() {
        // Only coarse is granted, so turning on precise location asks for the fine permission with
        // code 33 and holds back the GPS updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);
        MainMobileActivity activity = start();
        activity.setPreciseLocation(true);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(33, request.requestCode);
        assertEquals(FINE, request.requestedPermissions[0]);
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());

        // Denying fine shows the high-accuracy unavailable screen, not the plain one.
        answerPermission(false);
        assertEquals(LocationState.NO_PERMISSION, state());
        assertTrue(shown("TrueHeadingHighAccuracyUnavailableFragment") instanceof TrueHeadingHighAccuracyUnavailableFragment);
    }

    @Test
    public void updatesRunOnlyWhileTheScreenIsStarted() {
        Device.grantLocation();
        start();
        assertEquals(1, requests(LocationManager.GPS_PROVIDER).size());
        // Stopping removes the GPS request, and restarting and resuming makes it again, so one
        // request is active only while the screen is started.
        controller.pause().stop();
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());
        controller.restart();
        controller.resume();
        idle();
        assertEquals(1, requests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void theManualLocationServesInsteadOfAFix() {
        // A stored manual location with pref_set_location_mode on replaces a fix: no permission is
        // requested, the state is LOCATED at once, and no GPS updates are asked for.
        RotationUtils.setLocation(RuntimeEnvironment.getApplication(), 64.15, -21.94, null);
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_set_location_mode", true)
                .commit();
        start();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals(LocationState.LOCATED, state());
        CompassFragment compass = (CompassFragment) shown("CompassMobileFragment");
        assertEquals(declinationAt(64.15, -21.94), compass.declination, 0.01f);
        // This declination is west, below -5 degrees, which tells it apart from the east value of
        // the first test.
        assertTrue(compass.declination < -5f);
        assertTrue(requests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
