package me.brasanor.wearpreferenceactivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.brasanor.wearpreferenceactivity.preference.BasePreference;

/**
 * A Wear settings screen: lists the preferences of a preference screen XML, a row each with its
 * icon, title and summary, and hands a tapped row's preference the tap. The rows are drawn again
 * whenever the default shared preferences change, so a summary or icon follows its value.
 */
public class WearPreferenceActivity extends Activity {

    private final List<BasePreference> preferences = new ArrayList<>();
    private LinearLayout list;

    // kept in a field: the preferences hold their change listeners only weakly
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    showPreferences();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WearPreferenceResources.Layout.preference_list);
        list = (LinearLayout) findViewById(WearPreferenceResources.Id.list);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(changeListener);
        super.onDestroy();
    }

    /** Adds the preferences of a preference screen XML (a PreferenceScreen of preferences). */
    public void addPreferencesFromResource(int preferencesResId) {
        ViewGroup screen = (ViewGroup) getLayoutInflater().inflate(preferencesResId, null);
        for (int i = 0; i < screen.getChildCount(); i++) {
            preferences.add((BasePreference) screen.getChildAt(i));
        }
        showPreferences();
    }

    /** Takes the preference stored under this key off the screen. */
    public void removePreference(String key) {
        for (Iterator<BasePreference> it = preferences.iterator(); it.hasNext(); ) {
            if (key.equals(it.next().getKey())) {
                it.remove();
            }
        }
        showPreferences();
    }

    private void showPreferences() {
        list.removeAllViews();
        for (final BasePreference preference : preferences) {
            View row = getLayoutInflater().inflate(WearPreferenceResources.Layout.preference_item, list, false);
            // the row takes the preference's id, so that it can be found on screen
            row.setId(preference.getId());

            ImageView iconView = (ImageView) row.findViewById(WearPreferenceResources.Id.icon);
            int icon = preference.getIcon();
            if (icon != 0) {
                iconView.setImageResource(icon);
            }
            ((TextView) row.findViewById(WearPreferenceResources.Id.title)).setText(preference.getTitle());
            TextView summaryView = (TextView) row.findViewById(WearPreferenceResources.Id.summary);
            CharSequence summary = preference.getSummary();
            summaryView.setText(summary);
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preference.onPreferenceClick(WearPreferenceActivity.this);
                }
            });
            list.addView(row);
        }
    }
}
