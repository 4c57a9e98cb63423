package unnamed;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlezo.compass2d.R;

/** The details panel's part for a precise (GPS) fix: the altitude and when the fix came. */
public final class PreciseLocationInfoFragment extends Fragment {

    private TextView altitudeValue;
    private TextView altitudeReference;
    private TextView updatedValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_precise_location_info, container, false);
        altitudeValue = view.findViewById(R.id.precise_altitude_value);
        altitudeReference = view.findViewById(R.id.precise_altitude_reference);
        updatedValue = view.findViewById(R.id.precise_updated_value);
        return view;
    }

    public void showAltitude(String altitude, String reference) {
        if (altitudeValue != null) {
            altitudeValue.setText(altitude);
            altitudeReference.setText(reference);
        }
    }

    public void showUpdatedTime(long time) {
        if (updatedValue != null) {
            updatedValue.setText(DateUtils.formatDateTime(requireContext(), time, DateUtils.FORMAT_SHOW_TIME));
        }
    }
}
