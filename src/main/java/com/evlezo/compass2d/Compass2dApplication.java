/*
 * Sets up process-wide state when the app starts and reacts to configuration changes. onCreate
 * builds the billing manager and starts its purchase loop, migrates and fills in default
 * preferences, creates several singletons under their lock objects, and registers a translation
 * config built from a preferences-backed repository, all before super.onCreate runs. Each
 * preference default is written only when its key is absent, so values already stored survive
 * later starts. onConfigurationChanged compares the new primary locale with the one held by
 * RestringMapping and rebuilds the existing mapping when they differ.
 */
package com.evlezo.compass2d;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import java.security.SecureRandom;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Job;

import com.evlezo.mobile.InappPurchaseViewModel;

import unnamed.AppConfig;
import unnamed.AppHelper;
import unnamed.WorkQueue;
import unnamed.BillingLoop;
import unnamed.CompassParameters;
import unnamed.CoroutineLauncher;
import unnamed.DynamicBindings;
import unnamed.Errors;
import unnamed.FormatMappings;
import unnamed.FormattingUtil;
import unnamed.LiveDataRepo;
import unnamed.Logger;
import unnamed.PreferencesFactory;
import unnamed.PrefsHelper;
import unnamed.PurchaseManager;
import unnamed.RepositoryCallback;
import unnamed.RestringMapping;
import unnamed.Settings;
import unnamed.Throttle;
import unnamed.TranslationConfig;
import unnamed.TranslationConfigBuilder;
import unnamed.TranslationRegistry;
import unnamed.TranslationRepository;

public class Compass2dApplication extends Application {

    /**
     * Passed to the AppHelper singleton built in onCreate, so that singleton shares this object
     * for the life of the application.
     */
    public final CompassParameters parameters = new CompassParameters(false);

    /**
     * Handed to the Throttle singleton in onCreate; the same queue instance lives as long as the
     * application.
     */
    public final WorkQueue workQueue = new WorkQueue(25);

    /**
     * The older purchase screen's view model, made on first use.
     */
    public final Lazy<InappPurchaseViewModel> viewModel = LazyKt.lazy(InappPurchaseViewModel::new);


    /**
     * Only a change of the first locale triggers work; any other configuration change is just
     * logged. factory.get supplies the mapping whose locale is compared, while the rebuild goes
     * through RestringMapping.instance, which must already be set.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        Logger.info(this, "configuration changed");

        RestringMapping singleton =
                RestringMapping.factory.get(this);

        // Example: moving the top locale from en-US to de-DE makes the two unequal and leads to a
        // rebuild; reordering only the secondary locales leaves get(0) unchanged and does nothing.
        if (!newConfig.getLocales().get(0).equals(singleton.locale))
        {
            Logger.info(this, "locale changed");
            RestringMapping instance = RestringMapping.instance;

            if (instance != null)
            {
                instance.rebuild(this);
            }
            else
            {
                Errors.illegalState("RestringMappingSingleton instance not built yet");
            }

        }

    }

    /**
     * Runs before any activity, so PurchaseManager.instance is ready for InappMobileActivity, and
     * the translation config is registered before RestringMapping.factory.get is called near the
     * end.
     */
    @Override
    public final void onCreate() {

        // Create the billing singleton once and connect its client
        Logger.info(this, "init BillingManagerSingleton");
        if (PurchaseManager.instance == null) {
            synchronized (PurchaseManager.lock) {
                PurchaseManager.instance = new PurchaseManager(this);
            }
            PurchaseManager manager = PurchaseManager.instance;
            if (manager != null) {
                Logger.info(manager, "start billing client");
                // Connection results are delivered to the AppHelper wrapper built around the
                // manager.
                manager.billingClient.startConnection(new AppHelper(manager, 7));
                // A loop already attached to the manager is cancelled before a new one is
                // launched, so the manager holds a reference to one BillingLoop job;
                // InappMobileActivity repeats this cancel-and-relaunch step.
                Job prevJob = manager.purchaseStateChanges;
                if (prevJob != null) {
                    prevJob.cancel(null);
                }
                manager.purchaseStateChanges = CoroutineLauncher.launch(manager, null, null, new BillingLoop(manager, null), 3);
            }
        }

        // set the logLevel to full log if built as DEBUG
        Logger.logLevel = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? android.util.Log.VERBOSE : android.util.Log.ERROR;

        final String[] countryCodes = AppConfig.countryCodes;

        // This is a clean up step to upgrade settings from legacy values
        if (PrefsHelper.getPrefs(this).getBoolean("pref_low_power_type",false))
        {
            SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
            editor.putInt("pref_speed_type", 0);
            editor.apply();

            // A second, separate edit; both apply calls update the in-memory preferences at once
            // and queue their disk writes in order.
            editor = PrefsHelper.getPrefs(this).edit();
            editor.remove("pref_low_power_type");
            editor.apply();
        }

        // Initialize altitude format if pref doesn't exist
        if (!PrefsHelper.getPrefs(this).contains("pref_altitude_format")) {
            // The normalized measurement system indexes FormatMappings.values: 2 and 3 give
            // altitude format 2, while 1 and any other value give 1.
            int measurementSystem = AppConfig.getMeasurementSystem(this);
            switch (FormatMappings.values[FormattingUtil.normalize(measurementSystem)])
            {
                case 1:
                        AppConfig.setAltitudeFormat(this, 1);
                    break;
                case 2:
                        AppConfig.setAltitudeFormat(this, 2);
                    break;
                case 3:
                        AppConfig.setAltitudeFormat(this, 2);
                    break;
                default:
                        AppConfig.setAltitudeFormat(this, 1);
                    break;
            }
        }

        // Initialize speed format if pref doesn't exist
        if (!PrefsHelper.getPrefs(this).contains("pref_speed_format"))
        {

            // Stays 1 unless the device country matches an entry of AppConfig.countryCodes,
            // compared case-insensitively; for example a country found in that list yields 2.
            int value = 1;

            String countryIso = null;

            try {

                // Any exception while reading the locale leaves countryIso null, so the loop is
                // skipped and value stays 1.
                Locale locale = getResources().getConfiguration().getLocales().get(0);
                locale = (locale == null) ? Locale.getDefault() : locale;

                countryIso = (locale != null) ? locale.getCountry() : null;

            } catch (Exception ignore) {
            }

            if (countryIso != null){
                for (String iso:countryCodes){
                    if (iso.equalsIgnoreCase(countryIso)){
                        value = 2;
                        break;
                    }
                }
            }

            // Stored as a string, not an int, holding the normalized value.
            SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
            editor.putString("pref_speed_format", String.valueOf(FormattingUtil.normalize(value)));
            editor.apply();
        }

        // Style "16" when pref_has_first_run is true, otherwise "8"; an absent pref_has_first_run
        // counts as false.
        if (!PrefsHelper.getPrefs(this).contains("pref_cardinal_display_style")) {
            if (PrefsHelper.getPrefs(this).getBoolean("pref_has_first_run", false)) {
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putString("pref_cardinal_display_style", "16");
                editor.apply();
            } else {
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putString("pref_cardinal_display_style", "8");
                editor.apply();
            }

        }

        // Same rule as the cardinal style: false when pref_has_first_run is true, true otherwise.
        if (!PrefsHelper.getPrefs(this).contains("pref_auto_hide_ticks_in_pip")) {
            if (PrefsHelper.getPrefs(this).getBoolean("pref_has_first_run", false)) {
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putBoolean("pref_auto_hide_ticks_in_pip", false);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putBoolean("pref_auto_hide_ticks_in_pip", true);
                editor.apply();
            }

        }

        // Set default compass face
        if (!PrefsHelper.getPrefs(this).contains("pref_compass_face")) {
            SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
            editor.putString("pref_compass_face", "steel_black");
            editor.apply();
        }

        // Randomly pick once whether the native ad type is used
        if (!PrefsHelper.getPrefs(this).contains("pref_ad_type_native")) {

            // commit writes synchronously, unlike the apply calls elsewhere, so the random choice
            // is stored before onCreate continues; the contains guard means the flip happens once
            // per preferences file.
            SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
            SecureRandom random = new SecureRandom();
            boolean showFAN = random.nextBoolean();
            Logger.log("CompassUtil", "pref_ad_type_native set to " + showFAN);
            editor.putBoolean("pref_ad_type_native", showFAN);
            editor.commit();
        }

        // Enable the night vision feature only if night vision mode was used before
        if (!PrefsHelper.getPrefs(this).contains("pref_enable_night_vision_feature")) {
            // Only the presence of pref_night_vision_mode counts, not its stored value.
            if (PrefsHelper.getPrefs(this).contains("pref_night_vision_mode")) {
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putBoolean("pref_enable_night_vision_feature", true);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putBoolean("pref_enable_night_vision_feature", false);
                editor.apply();
            }
        }

        // Each of the three singletons is created only while its instance is still null, with the
        // assignment made under its class lock.
        if (AppHelper.instance == null) {
            synchronized (AppHelper.lock) {
                AppHelper.instance = new AppHelper(parameters, 1);
            }
        }
        if (Throttle.instance == null) {
            synchronized (Throttle.lock) {
                Throttle.instance = new Throttle(workQueue, 1);
            }
        }
        // The settings singleton is initialised before the Settings object handed to
        // DynamicBindings is constructed.
        LiveDataRepo.Companion.initSettingsSingleton(this);
        Settings settings = new Settings(this);
        if (DynamicBindings.instance == null) {
            synchronized (DynamicBindings.lock) {
                DynamicBindings.instance = new DynamicBindings(settings, 1);
            }
        }

        // Configure the translation store backed by shared preferences
        PreferencesFactory preferencesFactory = new PreferencesFactory(this, 3);
        // The builder collects the preferences factory, the built repository and its three stores,
        // and is read once when TranslationConfig is constructed at the end of this block.
        TranslationConfigBuilder builder = new TranslationConfigBuilder();
        builder.preferencesFactory = preferencesFactory;
        // The repository is backed by the SharedPreferences file of this name, obtained through
        // the same factory the builder holds.
        SharedPreferences preferences = preferencesFactory.invoke("dev.b3nedikt.restring.Restring_Locals");
        AppHelper preferenceStore = new AppHelper(preferences);
        // The three callbacks share the builder and differ only by their index 0, 1 and 2.
        RepositoryCallback firstCallback = new RepositoryCallback(builder, 0);
        RepositoryCallback secondCallback = new RepositoryCallback(builder, 1);
        RepositoryCallback thirdCallback = new RepositoryCallback(builder, 2);
        TranslationRepository repository = new TranslationRepository(preferenceStore, firstCallback, secondCallback, thirdCallback);
        // build() runs first; the three stores are then read from the repository and copied onto
        // the builder.
        builder.repository = repository.build();
        builder.stringsStore = repository.stringsStore;
        builder.quantityStringsStore = repository.quantityStringsStore;
        builder.stringArraysStore = repository.stringArraysStore;
        // Assigned to the static TranslationRegistry.config, so it lasts for the life of the
        // process unless reassigned.
        TranslationRegistry.config = new TranslationConfig(builder);

        // The returned mapping is discarded; the call is made only for its effect and comes after
        // the translation config is registered.
        RestringMapping.factory.get(this);

        // super.onCreate is called last, after all the setup above.
        super.onCreate();
    }

}
