package com.evlezo.mobile;

import android.app.Activity;
import android.view.View;

import unnamed.Errors;
import unnamed.PurchaseManager;

/**
 * A button of the older purchase screen: buys the donation of its place, 1X, 3X or 5X, through the
 * app's PurchaseManager.
 */
public final class InappButtonClickListener implements View.OnClickListener {

    // the purchase types (donation multiples) of the buttons, in button order
    private static final int[] TYPES = {1, 3, 5};

    private final Activity activity;
    private final int index;

    public InappButtonClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        PurchaseManager manager = PurchaseManager.instance;
        if (manager == null) {
            Errors.illegalState("AdsSingleton is not init yet");
            return;
        }
        manager.launchPurchase(activity, TYPES[index]);
    }
}
