/*
 * An on/off preference for the wearable settings list, stored as a boolean in the default shared
 * preferences under its key. The constructor reads optional summary and icon pairs from XML
 * attributes and falls back to default summary strings. The summary and icon are then picked from
 * the stored value each time they are asked for, and a tap writes the inverted value.
 */
package me.brasanor.wearpreferenceactivity.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import me.brasanor.wearpreferenceactivity.WearPreferenceActivity;
import me.brasanor.wearpreferenceactivity.WearPreferenceResources;

@SuppressWarnings("ResourceType")
public class BooleanPreference extends BasePreference {
    protected String summaryOn;
    protected String summaryOff;
    /**
     * Resource ids, 0 when the attribute is absent. If both are 0, the base icon is used;
     * otherwise the one matching the value is used, which can itself be 0 when only one is given.
     */
    protected int iconOn;
    protected int iconOff;

    protected boolean defaultValue;

    public BooleanPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read custom attributes of BooleanPreference
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                WearPreferenceResources.Styleable.BooleanPreference,
                0,
                0);
        try {
            summaryOn = a.getString(WearPreferenceResources.Styleable.BooleanPreference_pref_summaryOn);
            summaryOff = a.getString(WearPreferenceResources.Styleable.BooleanPreference_pref_summaryOff);

            iconOn = a.getResourceId(WearPreferenceResources.Styleable.BooleanPreference_pref_iconOn, 0);
            iconOff = a.getResourceId(WearPreferenceResources.Styleable.BooleanPreference_pref_iconOff, 0);

        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }

        // Retrieve preference default value
        defaultValue = Boolean.parseBoolean(super.defaultValueString);

        // Apply defaults to the other attributes
        if (summaryOn == null) summaryOn = context.getString(WearPreferenceResources.StringRes.default_summary_on);
        if (summaryOff == null) summaryOff = context.getString(WearPreferenceResources.StringRes.default_summary_off);
    }

    @Override
    public int getIcon() {
        if (iconOn == 0 && iconOff == 0) return super.getIcon();
        else return getPreferenceValue() ? iconOn : iconOff;
    }

    @Override
    public CharSequence getSummary() {
        return getPreferenceValue() ? summaryOn : summaryOff;
    }

    private boolean getPreferenceValue() {
        return PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean(super.key, defaultValue);
    }

    /** A tap stores the other value. */
    @Override
    public void onPreferenceClick(WearPreferenceActivity activity) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putBoolean(super.key, !getPreferenceValue())
                .apply();
    }
}
