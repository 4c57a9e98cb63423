package unnamed;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.evlezo.inappbilling.InappMobileActivity;

/**
 * The donation screen's observers. Kind 0: a product group arrived, so each button shows its
 * product's price and is enabled. Kind 1: a purchase event; a completed purchase is thanked for,
 * a repeat donation (large group) with the thanks-again dialog.
 */
public final class PurchaseObserver implements Observer<Object> {

    private final InappMobileActivity activity;
    private final PurchaseManager manager;
    private final int kind;

    public PurchaseObserver(InappMobileActivity activity, PurchaseManager manager, int kind) {
        this.activity = activity;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            ProductGroup group = (ProductGroup) value;
            ActivityBinding binding = activity.binding;
            Button[] buttons = {binding.inappButton1X, binding.inappButton3X, binding.inappButton5X,
                    binding.inappButton7X, binding.inappButton10X};
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setText(PurchaseManager.formatPrice(group.getProductDetails()[i]));
                buttons[i].setEnabled(true);
            }
            return;
        }
        Purchase purchase = (Purchase) value;
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // The event is taken, so a screen opened later does not thank again for it.
        manager.purchaseEvents.setValue(null);
        if (manager.getLargeDonations().getProductIds().contains(purchase.getProducts().get(0))) {
            activity.dialog = PurchaseManager.showThanksAgainDialog(activity);
        } else {
            activity.dialog = PurchaseManager.showThanksDialog(activity);
        }
    }
}
