package unnamed;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlezo.compass2d.R;

/**
 * The details panel's part for a precise (GPS) fix: the altitude and when the fix came. Values
 * that come before its view is made (it is added by the same fix) are kept and shown with it.
 */
public final class PreciseLocationInfoFragment extends Fragment {

    private TextView altitudeValue;
    private TextView altitudeReference;
    private TextView updatedValue;
    private String altitude;
    private String reference;
    private long time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_precise_location_info, container, false);
        altitudeValue = view.findViewById(R.id.precise_altitude_value);
        altitudeReference = view.findViewById(R.id.precise_altitude_reference);
        updatedValue = view.findViewById(R.id.precise_updated_value);
        // the text size of the details panel
        int size = PrefsHelper.getPrefs(requireContext()).getInt("pref_info_font_size", 0);
        MobileInfoFragment.applyTitleAppearance(view.findViewById(R.id.precise_altitude_title), size);
        MobileInfoFragment.applyValueAppearance(altitudeValue, size);
        MobileInfoFragment.applyTitleAppearance(altitudeReference, size);
        MobileInfoFragment.applyTitleAppearance(updatedValue, size);
        if (altitude != null) {
            showAltitude(altitude, reference);
        }
        if (time != 0) {
            showUpdatedTime(time);
        }
        return view;
    }

    public void showAltitude(String altitude, String reference) {
        this.altitude = altitude;
        this.reference = reference;
        if (altitudeValue != null) {
            altitudeValue.setText(altitude);
            altitudeReference.setText(reference);
        }
    }

    public void showUpdatedTime(long time) {
        this.time = time;
        if (updatedValue != null) {
            updatedValue.setText(DateUtils.formatDateTime(requireContext(), time, DateUtils.FORMAT_SHOW_TIME));
        }
    }
}
