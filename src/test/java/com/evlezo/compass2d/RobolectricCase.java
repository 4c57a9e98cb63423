package com.evlezo.compass2d;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingService;
import com.evlezo.common.messaging.DiagnosticsClient;
import com.evlezo.common.sensor.MagneticFieldSensor;
import com.evlezo.common.sensor.OrientationSensor;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppHelper;
import unnamed.DynamicBindings;
import unnamed.LiveDataRepo;
import unnamed.NativeAdCache;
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
    public void dropSingletons() {
        AppHelper.instance = null;
        Throttle.instance = null;
        DynamicBindings.instance = null;
        LiveDataRepo.instance = null;
        NativeAdCache.holder.value = null;
        RestringMapping.instance = null;
        PurchaseManager.instance = null;
        BillingClient.service = new BillingService();
        DiagnosticsClient.instance = null;
        Wearable.phoneAppConnected = true;
        MagneticFieldSensor.instance = null;
        OrientationSensor.instance = null;
        // androidx keeps the first application in its view-model factory; each test has its own.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        PathCaches.sun = new PathCache();
        PathCaches.moon = new PathCache();
    }
}
