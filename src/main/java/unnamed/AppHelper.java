package unnamed;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Kind 1 is the "CompassParametersSingleton": {@link #instance} holds the app's flavour
 * parameters. Kind 7 is the billing setup listener of a PurchaseManager. Built from shared
 * preferences, it is the locale store of the string translations.
 */
public final class AppHelper implements BillingClientStateListener {

    public static volatile AppHelper instance;
    public static final Object lock = new Object();

    /** The value this helper was built with: the flavour parameters (kind 1) or the manager (7). */
    public Object parameters;
    public final int kind;
    public final SharedPreferences preferences;

    public AppHelper(Object value, int kind) {
        this.parameters = value;
        this.kind = kind;
        this.preferences = null;
    }

    public AppHelper(SharedPreferences preferences) {
        this.parameters = null;
        this.kind = 0;
        this.preferences = preferences;
    }

    /** Kind 7: once billing is ready, the details of the donation products are fetched. */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Logger.info(this, "billing setup finished: " + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PurchaseManager manager = (PurchaseManager) parameters;
            manager.setupJob = CoroutineLauncher.launch(manager, null, null, new BillingTask(manager, null), 3);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.warn(this, "billing service disconnected");
    }
}
