/*
 * Passes a dialog button press to the fragment's notifyPositive or notifyNegative, chosen by the
 * kind fixed at construction. The dialog and button index given to onClick are ignored.
 */
package unnamed;

import android.content.DialogInterface;

/** A dialog button: kind 0 the positive one, kind 1 the negative one. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final BaseDialogFragment fragment;
    public final int kind;

    public DialogClickListener(BaseDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 counts as negative.
        if (kind == 0) {
            fragment.notifyPositive();
        } else {
            fragment.notifyNegative();
        }
    }
}
