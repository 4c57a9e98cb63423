/*
 * Robolectric tests of the donation screen against the billing client's store. The default store
 * that RobolectricCase installs completes no purchase, while PaidStore owns each bought product in
 * a chosen state. Every step that starts billing work goes through settle, which advances the main
 * looper until PurchaseManager's coroutines finish. Assertions then read BillingClient.service,
 * PurchaseManager's live values, the inapp_has_donated preference and the activity's dialog field.
 */
package com.evlezo.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingService;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import unnamed.PrefsHelper;
import unnamed.PurchaseManager;

public class InappMobileActivityTest extends RobolectricCase {

    /** A store that takes the payment: each purchase is owned in the given state. Tests only. */
    static class PaidStore extends BillingService {
        private final int state;
        /**
         * Counts purchases made on this store; the pre-increment makes the first token "token1",
         * the second "token2".
         */
        private int tokens;

        PaidStore(int state) {
            this.state = state;
        }

        @Override
        public BillingResult purchase(ProductDetails product, List<Purchase> bought) {
            // The purchase lists the product's id and goes both into the store's owned list, which
            // later purchases() calls read, and into the caller's bought list, with an OK result.
            Purchase purchase = new Purchase(Collections.singletonList(product.getProductId()), "token" + ++tokens, state);
            owned.add(purchase);
            bought.add(purchase);
            return new BillingResult(BillingClient.BillingResponseCode.OK, "");
        }
    }

    /**
     * Order matters: index i pairs with the i-th expected price in the unpaid-store test.
     */
    private static final int[] BUTTONS = {R.id.inappButton1X, R.id.inappButton3X, R.id.inappButton5X,
            R.id.inappButton7X, R.id.inappButton10X};

    /** Runs the clock until no billing coroutine of the manager is active, then the posts. */
    private static void settle() {
        // Needs PurchaseManager.instance, so call it only after an activity has been set up; the
        // billing coroutines are the children of the manager's Job.
        Job job = (Job) PurchaseManager.instance.getCoroutineContext().get(Job.Key);
        // At most 400 rounds of 50 ms of looper time, about 20 seconds in all, each followed by a
        // 5 ms real pause so work off the main thread can move on.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!SequencesKt.any(job.getChildren(), child -> child.isActive())) {
                // A last idle runs what the finished coroutines posted to the main thread.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            LockSupport.parkNanos(5_000_000);
        }
        fail("billing still busy");
    }

    private static InappMobileActivity open() {
        InappMobileActivity activity = Robolectric.setupActivity(InappMobileActivity.class);
        settle();
        return activity;
    }

    private static void tap(InappMobileActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static boolean donated(InappMobileActivity activity) {
        return PrefsHelper.getPrefs(activity).getBoolean("inapp_has_donated", false);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unpaidStoreEnablesFivePricedButtonsAndATapBuysNothing() {
        InappMobileActivity activity = open();
        // Each price is 0.99 times the button's multiple: 3 × 0.99 = 2.97, 10 × 0.99 = 9.90.
        String[] prices = {"$0.99 (USD)", "$2.97 (USD)", "$4.95 (USD)", "$6.93 (USD)", "$9.90 (USD)"};
        for (int i = 0; i < BUTTONS.length; i++) {
            Button button = activity.findViewById(BUTTONS[i]);
            assertTrue(button.isEnabled());
            assertEquals(prices[i], button.getText().toString());
        }
        assertEquals(activity.getString(R.string.inapp_coffee),
                ((TextView) activity.findViewById(R.id.inappMessageTextView)).getText().toString());

        tap(activity, R.id.inappButton5X);
        // The default store completes no purchase, so nothing is owned, no event is posted, no
        // flag is stored and no thanks dialog opens.
        assertTrue(BillingClient.service.purchases().isEmpty());
        assertNull(PurchaseManager.instance.purchaseEvents.getValue());
        assertFalse(donated(activity));
        assertNull(activity.dialog);
    }

    @Test
    public void firstDonationIsAcknowledgedAndThankedThenARepeatIsConsumed() {
        // Set before the activity is built, so its first billing work already reaches this store.
        BillingClient.service = new PaidStore(Purchase.PurchaseState.PURCHASED);
        ActivityController<InappMobileActivity> controller =
                Robolectric.buildActivity(InappMobileActivity.class).setup();
        InappMobileActivity activity = controller.get();
        settle();

        tap(activity, R.id.inappButton3X);
        List<Purchase> owned = BillingClient.service.purchases();
        assertEquals(1, owned.size());
        assertEquals("coffee_3x", owned.get(0).getProducts().get(0));
        // The first purchase is acknowledged, stays owned and sets inapp_has_donated.
        assertTrue(owned.get(0).isAcknowledged());
        assertTrue(donated(activity));
        AlertDialog thanks = activity.dialog;
        assertTrue(thanks.isShowing());
        assertEquals(activity.getString(R.string.inapp_gratitude), message(thanks));

        // owning a donation switches the buttons to the repeat products, which are consumed
        PurchaseManager manager = PurchaseManager.instance;
        assertSame(manager.getLargeDonations(), manager.pendingPurchases.getValue());
        tap(activity, R.id.inappButton1X);
        // The repeat bought with 1X leaves the store holding only the first token, so the repeat
        // purchase is not kept as owned.
        assertEquals(owned.get(0).getPurchaseToken(), BillingClient.service.purchases().get(0).getPurchaseToken());
        assertEquals(1, BillingClient.service.purchases().size());
        AlertDialog again = activity.dialog;
        assertEquals(activity.getString(R.string.inapp_gratitude_again), message(again));

        // Destroying the screen dismisses its dialog; the reopened screen shows the repeat message
        // and does not thank again.
        controller.destroy();
        assertFalse(again.isShowing());
        InappMobileActivity reopened = open();
        assertEquals(activity.getString(R.string.inapp_coffee_again),
                ((TextView) reopened.findViewById(R.id.inappMessageTextView)).getText().toString());
        // the thanks were given once; the new screen does not repeat them
        assertNull(reopened.dialog);
    }

    @Test
    public void pendingPurchaseOnlyPostsTheEvent() {
        BillingClient.service = new PaidStore(Purchase.PurchaseState.PENDING);
        InappMobileActivity activity = open();

        tap(activity, R.id.inappButton1X);
        Purchase pending = PurchaseManager.instance.purchaseEvents.getValue();
        // A pending purchase is posted as an event but is not acknowledged, so no donation is
        // stored and no dialog opens.
        assertEquals(Purchase.PurchaseState.PENDING, pending.getPurchaseState());
        assertFalse(pending.isAcknowledged());
        assertFalse(donated(activity));
        assertNull(activity.dialog);
    }

    @Test
    public void refusedAcknowledgementRecordsNothing() {
        BillingClient.service = new PaidStore(Purchase.PurchaseState.PURCHASED) {
            @Override
            public BillingResult acknowledge(String purchaseToken) {
                // Acknowledgement fails with ITEM_NOT_OWNED; the purchase stays unacknowledged and
                // no event, flag or dialog follows.
                return new BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "refused");
            }
        };
        InappMobileActivity activity = open();

        tap(activity, R.id.inappButton1X);
        assertFalse(BillingClient.service.purchases().get(0).isAcknowledged());
        assertFalse(donated(activity));
        assertNull(PurchaseManager.instance.purchaseEvents.getValue());
        assertNull(activity.dialog);
    }
}
