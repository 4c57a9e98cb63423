package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evlezo.compass2d.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks how the manual location is given: by searching a place name or by entering coordinates.
 * The chosen dialog opens over this one, as its child; once it has stored the location, this
 * dialog calls saveListener and closes. Cancelling the chosen dialog comes back here; Cancel and
 * the back key here call cancelListener.
 */
public final class SetLocationParentDialogFragment extends DialogFragment
        implements View.OnClickListener, DialogInterface.OnClickListener, Function0 {

    public Function0 saveListener;
    public Function0 cancelListener;
    public boolean usingPlaceName;

    public boolean isUsingPlaceName() {
        return usingPlaceName;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            usingPlaceName = bundle.getBoolean("using_place_name");
        }
        // A chosen dialog restored with this one gets its listeners back.
        FragmentManager children = getChildFragmentManager();
        Fragment search = children.findFragmentByTag("SearchLocationDialogMobileFragment");
        if (search instanceof SearchLocationDialogMobileFragment) {
            ((SearchLocationDialogMobileFragment) search).saveListener = this;
        }
        Fragment coordinates = children.findFragmentByTag("SetCoordinatesDialogMobileFragment");
        if (coordinates instanceof SetCoordinatesDialogMobileFragment) {
            ((SetCoordinatesDialogMobileFragment) coordinates).saveListener = this;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("using_place_name", usingPlaceName);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_set_location_parent, null, false);
        view.findViewById(R.id.searchPlaceButton).setOnClickListener(this);
        view.findViewById(R.id.enterCoordinatesButton).setOnClickListener(this);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.set_location_title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    /** One of the two ways is chosen: its dialog opens. */
    @Override
    public void onClick(View button) {
        FragmentManager children = getChildFragmentManager();
        if (children.isStateSaved() || !children.getFragments().isEmpty()) {
            return;
        }
        usingPlaceName = button.getId() == R.id.searchPlaceButton;
        if (usingPlaceName) {
            SearchLocationDialogMobileFragment search = new SearchLocationDialogMobileFragment();
            search.saveListener = this;
            search.show(children, "SearchLocationDialogMobileFragment");
        } else {
            SetCoordinatesDialogMobileFragment coordinates = new SetCoordinatesDialogMobileFragment();
            coordinates.saveListener = this;
            coordinates.show(children, "SetCoordinatesDialogMobileFragment");
        }
    }

    /** Cancel. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsDialogFragment.invoke(cancelListener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        SettingsDialogFragment.invoke(cancelListener);
    }

    /** The chosen dialog has stored the location. */
    @Override
    public Object invoke() {
        SettingsDialogFragment.invoke(saveListener);
        dismiss();
        return Unit.INSTANCE;
    }
}
