/*
 * Maps the names the Wear preference code uses onto the app's generated resource ids, grouped as
 * styleables, strings, layouts and view ids. Preference views read their XML attributes through
 * Styleable. WearPreferenceActivity inflates its list and rows through Layout and finds each row's
 * parts through Id. The library code refers only to these names, so a change to the app's resource
 * names is made here and nowhere else.
 */
package me.brasanor.wearpreferenceactivity;

import com.evlezo.compass2d.R;

/**
 * The Wear preference library's names for its resources, which the app's {@link R} holds (the
 * styleables carry a "Wear" prefix so that they stay apart from androidx preference's).
 */
public final class WearPreferenceResources {

    /**
     * The class only holds constants; the private constructor keeps it from being instantiated.
     */
    private WearPreferenceResources() {
    }

    /**
     * Each int array is an attribute set for obtainStyledAttributes, and each int beside it is the
     * index of one attribute in that array, to pass to the TypedArray getters.
     */
    public static final class Styleable {
        public static final int[] BasePreference = R.styleable.WearBasePreference;
        public static final int BasePreference_pref_key = R.styleable.WearBasePreference_pref_key;
        public static final int BasePreference_pref_title = R.styleable.WearBasePreference_pref_title;
        public static final int BasePreference_pref_summary = R.styleable.WearBasePreference_pref_summary;
        public static final int BasePreference_pref_icon = R.styleable.WearBasePreference_pref_icon;
        /**
         * BasePreference reads the default value as a plain string, whatever type the preference
         * stores.
         */
        public static final int BasePreference_pref_defaultValue = R.styleable.WearBasePreference_pref_defaultValue;

        public static final int[] BooleanPreference = R.styleable.WearBooleanPreference;
        public static final int BooleanPreference_pref_summaryOn = R.styleable.WearBooleanPreference_pref_summaryOn;
        public static final int BooleanPreference_pref_summaryOff = R.styleable.WearBooleanPreference_pref_summaryOff;
        public static final int BooleanPreference_pref_iconOn = R.styleable.WearBooleanPreference_pref_iconOn;
        public static final int BooleanPreference_pref_iconOff = R.styleable.WearBooleanPreference_pref_iconOff;

        public static final int[] ListPreference = R.styleable.WearListPreference;
        public static final int ListPreference_pref_entries = R.styleable.WearListPreference_pref_entries;
        public static final int ListPreference_pref_entryValues = R.styleable.WearListPreference_pref_entryValues;
        public static final int ListPreference_pref_entryAsSummary = R.styleable.WearListPreference_pref_entryAsSummary;

        public static final int[] LaunchActivityPreference = R.styleable.WearLaunchActivityPreference;
        public static final int LaunchActivityPreference_pref_activityClass = R.styleable.WearLaunchActivityPreference_pref_activityClass;
    }

    public static final class StringRes {
        public static final int default_summary_on = R.string.default_summary_on;
        public static final int default_summary_off = R.string.default_summary_off;
    }

    /**
     * The preference_list layout must hold a LinearLayout with Id.list, and preference_item must
     * hold the icon, title and summary views. WearPreferenceActivity casts these views and looks
     * them up by these ids.
     */
    public static final class Layout {
        public static final int preference_list = R.layout.wear_preference_list;
        public static final int preference_item = R.layout.wear_preference_item;
    }

    public static final class Id {
        public static final int list = R.id.wear_preference_list;
        public static final int icon = R.id.wear_preference_icon;
        public static final int title = R.id.wear_preference_title;
        public static final int summary = R.id.wear_preference_summary;
    }
}
