/*
 * A preference row that opens another activity of the app when tapped. The class name comes from
 * the pref_activityClass XML attribute, which is read once in the constructor. At click time it is
 * resolved against the tapping activity's package.
 */
package me.brasanor.wearpreferenceactivity.preference;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import me.brasanor.wearpreferenceactivity.WearPreferenceActivity;
import me.brasanor.wearpreferenceactivity.WearPreferenceResources;

@SuppressWarnings("ResourceType")
public class LaunchActivityPreference extends BasePreference {
    /**
     * The name as written in XML; nothing here checks it until the click tries to start the
     * activity.
     */
    protected String activityClassName;

    public LaunchActivityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read custom attributes of LaunchActivityPreference
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                WearPreferenceResources.Styleable.LaunchActivityPreference,
                0,
                0);
        try {
            activityClassName = a.getString(WearPreferenceResources.Styleable.LaunchActivityPreference_pref_activityClass);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
    }

    /** A tap starts the activity that pref_activityClass names. */
    @Override
    public void onPreferenceClick(WearPreferenceActivity activity) {
        activity.startActivity(new Intent().setClassName(activity, activityClassName));
    }
}
