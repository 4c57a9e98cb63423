package unnamed;

import android.app.Activity;
import android.view.View;

/** A donation button: index 0 to 4 (1X, 3X, 5X, 7X, 10X) buys that many coffees. */
public final class PurchaseClickListener implements View.OnClickListener {

    private static final int[] TYPES = {1, 3, 5, 7, 10};

    private final Activity activity;
    private final PurchaseManager manager;
    private final int index;

    public PurchaseClickListener(Activity activity, PurchaseManager manager, int index) {
        this.activity = activity;
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        manager.launchPurchase(activity, TYPES[index]);
    }
}
