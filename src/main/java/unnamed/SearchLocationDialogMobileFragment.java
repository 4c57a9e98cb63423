package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evlezo.compass2d.R;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Asks for a place name and looks it up with the platform's geocoder, off the main thread. A
 * place found is stored as the manual location, under the geocoder's name for it, and
 * saveListener is called; otherwise the dialog stays open and says so. An empty name stores
 * nothing and calls cancelListener, as Cancel and the back key do.
 */
public final class SearchLocationDialogMobileFragment extends DialogFragment
        implements DialogInterface.OnClickListener, View.OnClickListener {

    public Function0 saveListener;
    public Function0 cancelListener;
    public Geocoder geocoder;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        geocoder = new Geocoder(requireContext());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_search_location, null, false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.search_place_name)
                .setView(view)
                .setPositiveButton(R.string.search, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The search button keeps the dialog open until the place is found.
        ((AlertDialog) requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsDialogFragment.invoke(cancelListener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        SettingsDialogFragment.invoke(cancelListener);
    }

    /** The search button. */
    @Override
    public void onClick(View button) {
        String name = ((EditText) requireDialog().findViewById(R.id.placeNameEdit)).getText().toString().trim();
        if (name.isEmpty()) {
            SettingsDialogFragment.invoke(cancelListener);
            dismiss();
            return;
        }
        button.setEnabled(false);
        status(R.string.searching);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    button.post(() -> found(name, found, button));
                }

                @Override
                public void onError(String message) {
                    Logger.warn(SearchLocationDialogMobileFragment.this, "geocoder: " + message);
                    button.post(() -> found(name, null, button));
                }
            });
        } else {
            new Thread(() -> {
                List<Address> found = null;
                try {
                    found = geocoder.getFromLocationName(name, 1);
                } catch (IOException e) {
                    Logger.warn(this, "geocoder: " + e.getMessage());
                }
                List<Address> result = found;
                button.post(() -> found(name, result, button));
            }, "place search").start();
        }
    }

    /** On the main thread: the places found for the name, or null after an error. */
    private void found(String name, List<Address> found, View button) {
        if (!isAdded()) {
            return;
        }
        Address address = found != null && !found.isEmpty() ? found.get(0) : null;
        if (address == null || !address.hasLatitude() || !address.hasLongitude()) {
            status(R.string.place_not_found);
            button.setEnabled(true);
            return;
        }
        String label = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name;
        RotationUtils.setLocation(requireContext(), address.getLatitude(), address.getLongitude(), label);
        SettingsDialogFragment.invoke(saveListener);
        dismiss();
    }

    private void status(int textId) {
        ((TextView) requireDialog().findViewById(R.id.searchStatusText)).setText(textId);
    }
}
