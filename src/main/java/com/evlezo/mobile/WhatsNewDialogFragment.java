/*
 * Builds an alert dialog from the changelog array. It walks the entries from last to first, keeps
 * those whose version is at or above the one in the arguments, and joins their texts with a blank
 * line between them.
 */
package com.evlezo.mobile;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evlezo.compass2d.R;

/**
 * What is new: the changelog entries (R.array.changelog, each "versionCode|text") from the given
 * version on, newest first.
 */
public final class WhatsNewDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int fromVersion = requireArguments().getInt("fromVersion");
        StringBuilder text = new StringBuilder();
        String[] entries = getResources().getStringArray(R.array.changelog);
        // Walking backwards puts the array's last entry first, so newest-first output needs the
        // array listed oldest first.
        for (int i = entries.length - 1; i >= 0; i--) {
            // A limit of 2 splits only at the first bar, so the text may contain bars of its own.
            // Each entry needs a bar and a numeric prefix, since entry[1] and parseInt rely on
            // them.
            String[] entry = entries[i].split("\\|", 2);
            // With fromVersion 12, entries 11, 12 and 15 give 15 then 12, and 11 is dropped.
            if (Integer.parseInt(entry[0]) >= fromVersion) {
                text.append(text.length() > 0 ? "\n\n" : "").append(entry[1]);
            }
        }
        return new AlertDialog.Builder(requireActivity()).setTitle(R.string.whats_new).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
