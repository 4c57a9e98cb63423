package unnamed;

import androidx.fragment.app.DialogFragment;

/** The main screen's answers to its dialogs' buttons. */
public interface ActivityCallbacks {

    void onDialogPositiveClick(DialogFragment dialog);

    void onDialogNegativeClick(DialogFragment dialog);
}
