/*
 * A single-choice preference whose options come from two XML arrays matched by position: entries
 * holds the labels and entryValues the stored strings. The chosen value is kept as a string in the
 * default shared preferences. The summary shows the label matching the stored value unless
 * entryAsSummary is turned off, and a tap opens a dialog that writes the picked value and closes.
 */
package me.brasanor.wearpreferenceactivity.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import me.brasanor.wearpreferenceactivity.WearPreferenceActivity;
import me.brasanor.wearpreferenceactivity.WearPreferenceResources;

@SuppressWarnings("ResourceType")
public class ListPreference extends BasePreference {
    protected final CharSequence[] entries;
    protected final CharSequence[] entryValues;
    protected final boolean entryAsSummary;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read custom attributes of ListPreference
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                WearPreferenceResources.Styleable.ListPreference,
                0,
                0);
        try {
            entries = a.getTextArray(WearPreferenceResources.Styleable.ListPreference_pref_entries);
            entryValues = a.getTextArray(WearPreferenceResources.Styleable.ListPreference_pref_entryValues);
            entryAsSummary = a.getBoolean(WearPreferenceResources.Styleable.ListPreference_pref_entryAsSummary, true);

            // Both arrays are required; a missing one makes construction fail with
            // IllegalArgumentException, after the finally block has recycled the TypedArray.
            validateAttributes();
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
    }

    private void validateAttributes() {
        if(entries == null || entryValues == null) {
            throw new IllegalArgumentException("ListPreference requires 'entries' and 'entryValues' attributes");
        }
    }

    private String getCurrentValue() {
        return PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString(super.key, super.defaultValueString);
    }

    /**
     * Walks the positions of entries and compares each entryValues string with value; for example,
     * values {"0","1"} with "1" stored give 1. A null or unknown value gives -1, which the dialog
     * treats as no item checked.
     */
    private int indexOfValue(CharSequence value) {
        for (int i = 0; i < entries.length; i++) {
            if (entryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private CharSequence getCurrentEntry() {
        final CharSequence value = getCurrentValue();
        int index = indexOfValue(value);
        // Falls back to the raw stored value when it matches no entry, so an unlisted or default
        // value still appears as the summary.
        return index != -1 ? entries[index] : value;
    }

    @Override
    public CharSequence getSummary() {
        return entryAsSummary ?
                getCurrentEntry() :
                super.getSummary();
    }

    /** A tap offers the entries, the current one checked; picking one stores its value. */
    @Override
    public void onPreferenceClick(WearPreferenceActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, indexOfValue(getCurrentValue()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                                .putString(key, entryValues[which].toString())
                                .apply();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
