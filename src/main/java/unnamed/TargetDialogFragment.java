package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.evlezo.compass2d.R;

/** The dialog that asks before the target bearing is cleared. */
public final class TargetDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirm(R.string.target_clear_title, R.string.target_clear_message, android.R.string.ok, android.R.string.cancel);
    }
}
