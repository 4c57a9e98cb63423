/*
 * Robolectric tests of SettingsMobileActivity, whose preferences sit in two
 * PreferenceFragmentCompat containers, compass and advanced. Helpers build the activity, drain the
 * main looper, find a key in either container and click an entry to catch the activity it starts.
 * The tests cover sliders that snap to steps of 100, the single face-chooser dialog, entries that
 * open other screens or the store, and picture-in-picture entries that depend on a system feature.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsHelper;

public class SettingsMobileActivityTest extends RobolectricCase {

    private SettingsMobileActivity activity;

    private SettingsMobileActivity start() {
        // Overwrites the field, so after a second start() every helper works on the new activity.
        activity = Robolectric.buildActivity(SettingsMobileActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PreferenceFragmentCompat fragment(int containerId) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private <T extends androidx.preference.Preference> T preference(String key) {
        T found = fragment(R.id.compassSettingsContainer).findPreference(key);
        // Tries the compass container first, then the advanced one. A key in neither gives null,
        // which the picture-in-picture test relies on.
        return found != null ? found : fragment(R.id.advancedSettingsContainer).findPreference(key);
    }

    private Intent clickForIntent(String key) {
        preference(key).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so successive calls each get the
        // next one started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void slidersSnapToSteadyStepsAndLabelThem() {
        start();
        SeekBarPreference speed = preference("pref_speed_type");
        assertEquals("Medium", speed.getSummary().toString());

        // 149 rounds down to 100; the raw value is not kept
        speed.callChangeListener(149);
        assertEquals(100, speed.getValue());
        assertEquals("Medium", speed.getSummary().toString());
        assertEquals(100, PrefsHelper.getPrefs(activity).getInt("pref_speed_type", -1));
        // Values snap to the nearest hundred: 49 becomes 0 (Slow) and 151 becomes 200 (Fast).
        speed.callChangeListener(49);
        assertEquals(0, speed.getValue());
        assertEquals("Slow", speed.getSummary().toString());
        speed.callChangeListener(151);
        assertEquals(200, speed.getValue());
        assertEquals("Fast", speed.getSummary().toString());

        SeekBarPreference size = preference("pref_info_font_size");
        assertEquals("Small", size.getSummary().toString());
        // The text-size slider snaps the same way: 120 is stored as 100 (Medium), and 190 gives
        // Large.
        size.callChangeListener(120);
        assertEquals(100, PrefsHelper.getPrefs(activity).getInt("pref_info_font_size", -1));
        assertEquals("Medium", size.getSummary().toString());
        size.callChangeListener(190);
        assertEquals("Large", size.getSummary().toString());
    }

    @Test
    public void compassChooserWritesTheFaceAndIsNotStacked() {
        start();
        // The entry is clicked twice, yet the test expects a single DialogFragment afterwards.
        preference("choose_compass_face").performClick();
        idle();
        preference("choose_compass_face").performClick();
        idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment chooser = (DialogFragment) fm.findFragmentByTag("ChooseCompassDialogMobileFragment");
        assertNotNull(chooser);
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof DialogFragment).count());

        ListView list = ((AlertDialog) chooser.requireDialog()).getListView();
        assertEquals(0, list.getCheckedItemPosition());
        // Clicks row 4, whose expected value is "luminous". The chooser then writes the pref and
        // leaves the fragment manager.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        idle();
        assertEquals("luminous", PrefsHelper.getPrefs(activity).getString("pref_compass_face", null));
        assertNull(fm.findFragmentByTag("ChooseCompassDialogMobileFragment"));
    }

    @Test
    public void entriesOpenTheirScreensAndTheStorePage() {
        start();
        assertEquals("com.evlezo.inappbilling.InappMobileActivity",
                clickForIntent("support_app").getComponent().getClassName());
        assertEquals("com.evlezo.mobile.AboutMobileActivity", clickForIntent("about").getComponent().getClassName());
        assertEquals("com.evlezo.mobile.FaqMobileActivity", clickForIntent("faq").getComponent().getClassName());
        assertEquals("com.evlezo.mobile.PrivacyPolicyMobileActivity",
                clickForIntent("privacy_policy").getComponent().getClassName());

        // The first attempt targets the market: scheme. After checkActivities(true), Robolectric
        // throws ActivityNotFoundException for an intent nothing resolves.
        assertEquals(Uri.parse("market://details?id=com.evlezo.compass2d"), clickForIntent("rate_app").getData());
        // Without a store app, the store's web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.evlezo.compass2d"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves, to the browser entry registered here, so the second
        // attempt is expected to fall back to it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), clickForIntent("rate_app").getData());
    }

    @Test
    public void pictureInPictureEntriesOnlyWhereTheDeviceHasIt() {
        start();
        // Robolectric's package manager reports no picture-in-picture feature by default, so these
        // two entries are absent while night vision stays.
        assertNull(preference("pref_use_transparent_background"));
        assertNull(preference("pref_auto_hide_ticks_in_pip"));
        assertNotNull(preference("pref_enable_night_vision_feature"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        // The entries are checked on a new activity built after the feature is turned on.
        start();
        assertNotNull(preference("pref_use_transparent_background"));
        assertNotNull(preference("pref_auto_hide_ticks_in_pip"));
    }
}
