/*
 * Opens the watch settings list that includes the target entry and works three kinds of row. A
 * switch is stored as a boolean, a list choice picked from a dialog is stored as a string, and a
 * third row starts the watch About screen. Each change must show in both the stored preferences
 * and the row's summary.
 */
package com.evlezo.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsHelper;

@Config(qualifiers = "w227dp-h227dp-round-watch")
public class Settings2ActivityWithTargetTest extends RobolectricCase {

    private static String summary(View row) {
        return ((TextView) row.findViewById(R.id.wear_preference_summary)).getText().toString();
    }

    @Test
    public void theListTogglesABooleanPicksAListValueAndLaunchesAnActivity() {
        Settings2ActivityWithTarget activity = Robolectric.setupActivity(Settings2ActivityWithTarget.class);
        SharedPreferences prefs = PrefsHelper.getPrefs(activity);
        assertNotNull("the target entry is listed", activity.findViewById(R.id.pref_show_target));

        activity.findViewById(R.id.pref_night_vision_mode).performClick();
        // Idling the main looper runs any work the click posted before the checks read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("pref_night_vision_mode", false));
        assertEquals("Red display", summary(activity.findViewById(R.id.pref_night_vision_mode)));

        activity.findViewById(R.id.pref_cardinal_display_style).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 of the list dialog stores "16", whose summary reads 16 directions.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16", prefs.getString("pref_cardinal_display_style", null));
        assertEquals("16 directions", summary(activity.findViewById(R.id.pref_cardinal_display_style)));

        activity.findViewById(R.id.pref_about).performClick();
        // The About row's click is recorded as a started activity on this activity's shadow rather
        // than actually run.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutWearActivity.class.getName(), started.getComponent().getClassName());
    }
}
