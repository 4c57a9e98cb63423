/*
 * Drives the intro activity as a user would: it finds shown buttons and text views by walking the
 * window's view tree, steps through the slides with NEXT and closes the screen with DONE. collect
 * gathers the shown views into a list, and button and shows search that list by text. Both rebuild
 * the list on every call, so after a click they see the slide that is now displayed.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AppIntroMobileActivityTest extends RobolectricCase {

    /**
     * Depth-first walk. Children of a hidden group are still visited, but isShown is false for any
     * view under a hidden ancestor, so none of them are added.
     */
    private static void collect(View view, List<View> out) {
        if (view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first shown Button whose text equals text exactly, or null. The test relies on
     * that null to prove that NEXT is gone on the last slide.
     */
    private static Button button(AppIntroMobileActivity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                return (Button) view;
            }
        }
        return null;
    }

    private static boolean shows(AppIntroMobileActivity activity, int string) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof TextView && activity.getString(string).contentEquals(((TextView) view).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void freeFlavourShowsSixSlidesInOrderAndDoneCloses() {
        AppIntroMobileActivity activity = Robolectric.setupActivity(AppIntroMobileActivity.class);
        int[] titles = {R.string.away_from_magnets_title, R.string.calibrate_to_improve_accuracy_title,
                R.string.true_heading_needs_location, R.string.altitude_and_precise_location,
                R.string.ads_and_privacy_title, R.string.help_support_us_title};
        for (int i = 0; i < titles.length; i++) {
            assertTrue("slide " + (i + 1), shows(activity, titles[i]));
            // There is no NEXT click after the sixth title, so the loop ends on the last slide,
            // where only DONE is expected.
            if (i < titles.length - 1) {
                button(activity, "NEXT").performClick();
            }
        }
        assertEquals(null, button(activity, "NEXT"));
        button(activity, "DONE").performClick();
        assertTrue(activity.isFinishing());
    }
}
