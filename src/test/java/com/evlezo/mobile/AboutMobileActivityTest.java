/*
 * Checks that the about screen shows the app name, version and developer on three lines and that
 * its intro button starts AppIntroMobileActivity.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutMobileActivityTest extends RobolectricCase {

    @Test
    public void showsNameVersionDeveloperAndOpensTheIntro() {
        AboutMobileActivity activity = Robolectric.setupActivity(AboutMobileActivity.class);
        TextView text = activity.findViewById(R.id.appNameTextView);
        assertEquals("Compass\n1.0\nEvlezo", text.getText().toString());

        activity.findViewById(R.id.appIntroButton).performClick();
        // The started intent is read from the shadow, so the intro activity is only requested, not
        // launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppIntroMobileActivity.class.getName(), started.getComponent().getClassName());
    }
}
