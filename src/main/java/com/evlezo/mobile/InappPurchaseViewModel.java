package com.evlezo.mobile;

import androidx.lifecycle.MediatorLiveData;

import unnamed.Errors;
import unnamed.ProductGroup;
import unnamed.PurchaseManager;

/**
 * The older purchase screen's view model: the donation group the app's PurchaseManager offers, once
 * the store has given its products' details (null before).
 */
public final class InappPurchaseViewModel extends MediatorLiveData<ProductGroup> {

    public InappPurchaseViewModel() {
        PurchaseManager manager = PurchaseManager.instance;
        if (manager == null) {
            Errors.illegalState("AdsSingleton is not init yet");
            return;
        }
        addSource(manager.pendingPurchases, this::setValue);
    }
}
