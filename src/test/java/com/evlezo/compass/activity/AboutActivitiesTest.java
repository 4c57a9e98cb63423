/*
 * Starts the phone and the watch About screens under Robolectric and checks that each puts the
 * app's name, version and developer into one text view, one per line. The watch case runs with a
 * round 227dp watch screen, so the watch resources are chosen.
 */
package com.evlezo.compass.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The About screens of the older phone version and of the watch. */
public class AboutActivitiesTest extends RobolectricCase {

    @Test
    public void phoneAboutShowsNameVersionAndDeveloper() {
        AboutMobileActivity activity = Robolectric.setupActivity(AboutMobileActivity.class);
        assertEquals("Compass\n1.0\nEvlezo", ((TextView) activity.findViewById(R.id.appNameTextView)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w227dp-h227dp-round-watch")
    public void wearAboutShowsNameVersionAndDeveloper() {
        AboutWearActivity activity = Robolectric.setupActivity(AboutWearActivity.class);
        assertEquals("Compass\n1.0\nEvlezo", ((TextView) activity.findViewById(R.id.appNameTextView)).getText().toString());
    }
}
