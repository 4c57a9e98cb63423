/*
 * A LinearLayout with nothing added beyond the constructor used when inflating from XML.
 */
package me.brasanor.wearpreferenceactivity.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PreferenceScreen extends LinearLayout {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
