/*
 * Opens the in-app purchase screen and checks two things: its buttons wait for billing data before
 * they are enabled, and a tap on one leaves nothing bought. The test first polls until the billing
 * work enables the buttons, then clicks and reads the purchase state from PurchaseManager and from
 * the stored donation preference.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.PrefsHelper;
import unnamed.PurchaseManager;

public class InappMobileActivityTest extends RobolectricCase {

    @Test
    public void buttonsStartDisabledAndFollowTheViewModelAndAPurchaseStaysUnpaid() throws Exception {
        InappMobileActivity activity = Robolectric.setupActivity(InappMobileActivity.class);
        Button first = activity.findViewById(R.id.inapp_set_description_button_1);
        Button third = activity.findViewById(R.id.inapp_set_description_button_3);
        assertFalse(first.isEnabled());
        assertFalse(third.isEnabled());

        // the app's billing answers: product details, then the purchase loop posts the group
        for (int i = 0; i < 100 && !third.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(first.isEnabled());
        assertTrue(third.isEnabled());

        // the store stand-in takes no payment: the flow ends cancelled and nothing is owned
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PurchaseManager.instance.purchaseEvents.getValue());
        assertFalse(PrefsHelper.getPrefs(activity).getBoolean("inapp_has_donated", false));
    }
}
