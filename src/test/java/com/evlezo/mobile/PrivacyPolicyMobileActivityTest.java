/*
 * Robolectric tests of which layout PrivacyPolicyMobileActivity inflates. The free layout must
 * hold two texts with one tappable link each. Setting CompassParameters(true) on AppHelper's
 * singleton selects the pro binding without those texts, and a null singleton leaves no binding at
 * all.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AppHelper;
import unnamed.CompassParameters;
import unnamed.ProPrivacyPolicyBinding;

public class PrivacyPolicyMobileActivityTest extends RobolectricCase {

    private static void assertLink(PrivacyPolicyMobileActivity activity, int id, String url) {
        TextView text = activity.findViewById(id);
        // Spans only react to taps when the TextView has a LinkMovementMethod, so the method is
        // required along with exactly one URLSpan carrying the given address.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        Spanned spanned = (Spanned) text.getText();
        URLSpan[] links = spanned.getSpans(0, spanned.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals(url, links[0].getURL());
    }

    @Test
    public void freeFlavourTextsCarryClickableLinks() {
        PrivacyPolicyMobileActivity activity = Robolectric.setupActivity(PrivacyPolicyMobileActivity.class);
        assertLink(activity, R.id.more_details_text, "https://policies.google.com/technologies/partner-sites");
        assertLink(activity, R.id.opt_out_text, "https://adssettings.google.com");
    }

    @Test
    public void proFlavourShowsTheProLayout() {
        // The pro flag goes on the shared singleton before the activity is built.
        AppHelper.instance.parameters = new CompassParameters(true);
        PrivacyPolicyMobileActivity activity = Robolectric.setupActivity(PrivacyPolicyMobileActivity.class);
        assertTrue(activity.binding instanceof ProPrivacyPolicyBinding);
        assertNull(activity.findViewById(R.id.more_details_text));
        assertNull(activity.findViewById(R.id.opt_out_text));
    }

    @Test
    public void withoutTheFlavourSingletonNoLayoutIsShown() {
        AppHelper.instance = null;
        PrivacyPolicyMobileActivity activity = Robolectric.setupActivity(PrivacyPolicyMobileActivity.class);
        assertNull(activity.binding);
        assertNull(activity.findViewById(R.id.more_details_text));
    }
}
