package unnamed;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A dialog of the main screen that reports its buttons to the activity (ActivityCallbacks). */
public abstract class BaseDialogFragment extends DialogFragment {

    public void notifyPositive() {
        if (getActivity() instanceof ActivityCallbacks) {
            ((ActivityCallbacks) getActivity()).onDialogPositiveClick(this);
        }
    }

    public void notifyNegative() {
        if (getActivity() instanceof ActivityCallbacks) {
            ((ActivityCallbacks) getActivity()).onDialogNegativeClick(this);
        }
    }

    /** A question with a positive and, unless 0, a negative button. */
    protected Dialog confirm(int title, int message, int positive, int negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogClickListener(this, 0));
        if (negative != 0) {
            builder.setNegativeButton(negative, new DialogClickListener(this, 1));
        }
        return builder.create();
    }
}
