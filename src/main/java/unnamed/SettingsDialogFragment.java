package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

/**
 * A dialog of the advanced settings that asks for values. OK stores them and calls saveListener.
 * With a field left empty or not a number, OK stores nothing and calls cancelListener, as Cancel
 * and the back key do.
 */
public abstract class SettingsDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public Function0 saveListener;
    public Function0 cancelListener;

    /** The dialog: the title, the layout's fields, OK and Cancel. */
    protected final Dialog buildDialog(int titleId, int layoutId) {
        View view = requireActivity().getLayoutInflater().inflate(layoutId, null, false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(titleId)
                .setView(view)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    /** Stores the values of the dialog's fields; false, with nothing stored, if one is not valid. */
    protected abstract boolean store(Dialog dialog) throws NumberFormatException;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean stored = false;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                stored = store(getDialog());
            } catch (NumberFormatException e) {
                Logger.debug(this, "not a number: " + e.getMessage());
            }
        }
        invoke(stored ? saveListener : cancelListener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        invoke(cancelListener);
    }

    static void invoke(Function0 listener) {
        if (listener != null) {
            listener.invoke();
        }
    }

    /** The number in a field; a comma counts as the decimal point. An empty field is no number. */
    protected static double number(Dialog dialog, int id) {
        return Double.parseDouble(((EditText) dialog.findViewById(id)).getText().toString().trim().replace(',', '.'));
    }
}
