/*
 * Holds the purchase screen's views in final fields that the constructor sets once;
 * InappPurchaseObserver enables the buttons through them, and getRoot returns the layout's top
 * view.
 */
package com.evlezo.mobile;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The views of the older purchase screen's layout activity_inapp, as view binding holds them.
 */
public final class ActivityInappBinding {

    public final ScrollView root;
    /**
     * The three buttons in this order match product details 0 to 2, because InappPurchaseObserver
     * puts them into an array in this order and enables each by its index.
     */
    public final Button inappSetDescriptionButton1;
    public final Button inappSetDescriptionButton2;
    public final Button inappSetDescriptionButton3;
    public final TextView inappInfoText1;
    public final TextView inappInfoText2;

    public ActivityInappBinding(ScrollView root, Button inappSetDescriptionButton1,
            Button inappSetDescriptionButton2, Button inappSetDescriptionButton3,
            TextView inappInfoText1, TextView inappInfoText2) {
        this.root = root;
        this.inappSetDescriptionButton1 = inappSetDescriptionButton1;
        this.inappSetDescriptionButton2 = inappSetDescriptionButton2;
        this.inappSetDescriptionButton3 = inappSetDescriptionButton3;
        this.inappInfoText1 = inappInfoText1;
        this.inappInfoText2 = inappInfoText2;
    }

    public ScrollView getRoot() {
        return root;
    }
}
