/*
 * Shows the compass faces as a single-choice list. A tap stores the matching face value in
 * preferences and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evlezo.compass2d.R;

import java.util.Arrays;

/** Lists the compass faces with the current one checked; a tap stores the face and closes. */
public final class ChooseCompassDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        String[] faces = getResources().getStringArray(R.array.compass_face_values);
        // With no face stored, the first value counts as current. A stored value not in the list
        // gives index -1, so no item is checked.
        String current = PrefsHelper.getPrefs(requireContext()).getString("pref_compass_face", faces[0]);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_compass_face)
                .setSingleChoiceItems(R.array.compass_face_entries, Arrays.asList(faces).indexOf(current), this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped position indexes the values array, which is read as lining up with the
        // entries array.
        String[] faces = getResources().getStringArray(R.array.compass_face_values);
        PrefsHelper.getPrefs(requireContext()).edit().putString("pref_compass_face", faces[which]).apply();
        dismiss();
    }
}
