package com.evlezo.mobile;

import android.widget.Button;

import androidx.lifecycle.Observer;

import unnamed.ProductGroup;

/**
 * Observer of the older purchase screen's view model (kind 2, the one the app uses): enables each of
 * the three buttons once the store has given its product's details.
 */
public final class InappPurchaseObserver implements Observer<ProductGroup> {

    // which of the app's observers this is; the app makes only kind 2
    private final int kind;
    private final InappMobileActivity activity;

    public InappPurchaseObserver(int kind, InappMobileActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(ProductGroup group) {
        Button[] buttons = {
                activity.binding.inappSetDescriptionButton1,
                activity.binding.inappSetDescriptionButton2,
                activity.binding.inappSetDescriptionButton3,
        };
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(group != null && group.getProductDetails()[i] != null);
        }
    }
}
