/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing-ktx), which no registry here
 * serves and whose store is not rebuilt. Only the members the app calls; see BillingService.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The store behind every BillingClient. It answers unpaid: it knows every product asked for, takes
 * no payment, so a purchase flow ends cancelled, and owns no purchase.
 */
public class BillingService {

    protected final List<Purchase> owned = new ArrayList<>();

    /** A product's details, priced by the multiple in its id ("coffee_3x" costs 3 × 0.99). */
    public ProductDetails details(String productId) {
        String digits = productId.replaceAll("\\D", "");
        int multiple = digits.isEmpty() ? 1 : Integer.parseInt(digits);
        return new ProductDetails(productId, String.format(Locale.US, "$%.2f", multiple * 0.99), "USD");
    }

    /** Runs the purchase flow of a product; purchases bought go into {@code bought}. */
    public BillingResult purchase(ProductDetails product, List<Purchase> bought) {
        return new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, "purchase cancelled");
    }

    public List<Purchase> purchases() {
        return new ArrayList<>(owned);
    }

    public BillingResult acknowledge(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.acknowledged = true;
                return new BillingResult(BillingClient.BillingResponseCode.OK, "");
            }
        }
        return new BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "not owned");
    }

    public BillingResult consume(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned.remove(purchase);
                return new BillingResult(BillingClient.BillingResponseCode.OK, "");
            }
        }
        return new BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "not owned");
    }
}
