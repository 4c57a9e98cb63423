/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

/** Closes the thanks dialog. */
public final class ClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
