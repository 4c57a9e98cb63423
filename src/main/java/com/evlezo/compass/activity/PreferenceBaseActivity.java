package com.evlezo.compass.activity;

import android.os.Bundle;

import com.evlezo.compass2d.R;

import me.brasanor.wearpreferenceactivity.WearPreferenceActivity;

/**
 * Settings (Wear): the app's preferences on the Wear preference list. The target entry is listed
 * only where {@link #allowTarget} is set (Settings2ActivityWithTarget sets it).
 */
public class PreferenceBaseActivity extends WearPreferenceActivity {

    protected static boolean allowTarget = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_wear);
        if (!allowTarget) {
            removePreference("pref_show_target");
        }
    }
}
