/*
 * Handles two kinds of update for the details panel. A mode change unpacks a three-flag array into
 * onModeUpdate. A location is stored in the view model, with NaN when there is none. Its
 * coordinates and fix time are then sent, and the Geocoder is asked for one address, whose place
 * name goes to onAddressUpdate.
 */
package unnamed;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0: the panel's mode changed. Kind 1: a new location: its coordinates, its time, and the
 * place name that Android's Geocoder finds for it.
 */
public final class InfoUpdateAction implements Function1<Object, Unit> {

    public final InfoFragmentImpl impl;
    public final int kind;

    public InfoUpdateAction(InfoFragmentImpl impl, int kind) {
        this.impl = impl;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 0) {
            // The flag order matches InfoViewModel.modeAt: location known, precise, then true
            // heading.
            boolean[] mode = (boolean[]) value;
            impl.onModeUpdate.invoke(mode[0], mode[1], mode[2]);
            return Unit.INSTANCE;
        }
        Location location = (Location) value;
        InfoViewModel viewModel = impl.viewModel();
        // NaN marks an unknown position, so a lost fix clears the earlier coordinates instead of
        // keeping them.
        viewModel.latitude = location == null ? Double.NaN : location.getLatitude();
        viewModel.longitude = location == null ? Double.NaN : location.getLongitude();
        if (location == null) {
            return Unit.INSTANCE;
        }
        impl.onCoordsUpdate.invoke(location.getLatitude(), location.getLongitude());
        impl.onLocationUpdatedTimeUpdate.invoke(location.getTime());
        if (!Geocoder.isPresent()) {
            return Unit.INSTANCE;
        }
        Geocoder geocoder = new Geocoder(impl.fragment.requireContext());
        // From API 33 the lookup answers through a listener. Older versions block the calling
        // thread and may throw IOException, which is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // the answer may come after the panel has gone
            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1, addresses -> {
                Activity activity = impl.fragment.getActivity();
                if (activity != null) {
                    // The address is shown on the UI thread, not on the thread the listener runs
                    // in.
                    activity.runOnUiThread(() -> showAddress(addresses));
                }
            });
        } else {
            try {
                showAddress(geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1));
            } catch (IOException e) {
                Logger.warn(this, "geocoder: " + e.getMessage());
            }
        }
        return Unit.INSTANCE;
    }

    private void showAddress(List<Address> addresses) {
        // A late answer is dropped once the fragment's binding is null.
        if (addresses != null && !addresses.isEmpty() && impl.fragment.binding != null) {
            Address address = addresses.get(0);
            // For example, locality Paris and country France give "Paris, France". With no
            // locality the first address line is used, and with a null country the place name is
            // passed on alone.
            String place = address.getLocality() != null ? address.getLocality() : address.getAddressLine(0);
            impl.onAddressUpdate.invoke(address.getCountryName() != null && place != null
                    ? place + ", " + address.getCountryName() : place);
        }
    }
}
