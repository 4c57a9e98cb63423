package me.brasanor.wearpreferenceactivity.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import me.brasanor.wearpreferenceactivity.WearPreferenceActivity;
import me.brasanor.wearpreferenceactivity.WearPreferenceResources;

/**
 * One entry of a preference screen XML, inflated as a child of {@link PreferenceScreen}. It is a
 * view only to carry its attributes (key, title, summary, icon, default value); the
 * {@link WearPreferenceActivity} shows it as a row and hands it the taps on that row.
 */
@SuppressWarnings("ResourceType")
public class BasePreference extends View {
    protected final String key;
    protected final String defaultValueString;
    protected final CharSequence title;
    protected final CharSequence summary;
    protected final int icon;

    public BasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                WearPreferenceResources.Styleable.BasePreference,
                0,
                0);
        try {
            key = a.getString(WearPreferenceResources.Styleable.BasePreference_pref_key);
            title = a.getText(WearPreferenceResources.Styleable.BasePreference_pref_title);
            summary = a.getText(WearPreferenceResources.Styleable.BasePreference_pref_summary);
            icon = a.getResourceId(WearPreferenceResources.Styleable.BasePreference_pref_icon, 0);
            defaultValueString = a.getString(WearPreferenceResources.Styleable.BasePreference_pref_defaultValue);
        } finally {
            a.recycle();
        }
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    /** The drawable resource of the row's icon, 0 for none. */
    public int getIcon() {
        return icon;
    }

    /** What a tap on the preference's row does: nothing here; the kinds that act override it. */
    public void onPreferenceClick(WearPreferenceActivity activity) {
    }
}
