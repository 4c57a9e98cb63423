package com.evlezo.compass2d;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingService;
import com.evlezo.common.messaging.DiagnosticsClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppHelper;
import unnamed.DynamicBindings;
import unnamed.LiveDataRepo;
import unnamed.PathCache;
import unnamed.PathCaches;
import unnamed.PurchaseManager;
import unnamed.RestringMapping;
import unnamed.Throttle;

/**
 * Robolectric keeps static fields from one test to the next, so the app's singletons are dropped
 * after each test and the next test's application builds them again, as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {

    @After
    public void dropSingletons() throws ReflectiveOperationException {
        AppHelper.instance = null;
        Throttle.instance = null;
        DynamicBindings.instance = null;
        LiveDataRepo.instance = null;
        RestringMapping.instance = null;
        PurchaseManager.instance = null;
        BillingClient.service = new BillingService();
        DiagnosticsClient.instance = null;
        Wearable.phoneAppConnected = true;
        PathCaches.sun = new PathCache();
        PathCaches.moon = new PathCache();
        // androidx keeps the first application's view model factory, which would hand later
        // tests' view models the first test's application (and its system services)
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
