package unnamed;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evlezo.common.LocationEnablingActivity;
import com.evlezo.compass2d.R;

import java.util.Date;

/**
 * The info panel in sun/moon mode: which body the compass follows, and for the location and the
 * day the sun's and the moon's rise and set times and the moon's phase. Without a location it says
 * so and shows no values.
 */
public final class SunMoonInfoFragment extends Fragment {

    private static final int[] TITLES = {R.id.sunrise_title, R.id.sunset_title, R.id.moonrise_title,
            R.id.moonset_title, R.id.moon_phase_title};
    private static final int[] VALUES = {R.id.sun_moon_title, R.id.sun_moon_location, R.id.sunrise_value,
            R.id.sunset_value, R.id.moonrise_value, R.id.moonset_value, R.id.moon_phase_value};

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sun_moon_info, container, false);
        // the text size of the settings, as in the details panel
        int size = PrefsHelper.getPrefs(requireContext()).getInt("pref_info_font_size", 0);
        for (int id : TITLES) {
            MobileInfoFragment.applyTitleAppearance(view.findViewById(id), size);
        }
        for (int id : VALUES) {
            MobileInfoFragment.applyValueAppearance(view.findViewById(id), size);
        }
        return view;
    }

    private MobileViewModel screen() {
        return new ViewModelProvider(requireActivity()).get(MobileViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.sun_moon_title);
        screen().getSunMoonMode().observe(getViewLifecycleOwner(),
                mode -> title.setText(mode == SunMoonMode.MOON ? R.string.moon : R.string.sun));
        if (requireActivity() instanceof LocationEnablingActivity) {
            screen().getSunMoonTracker(((LocationEnablingActivity) requireActivity()).getLocationViewModel()
                    .getLocationResult()).observe(getViewLifecycleOwner(), this::show);
        }
        screen().sunMoonInfoShown.setValue(true);
    }

    @Override
    public void onDestroyView() {
        screen().sunMoonInfoShown.setValue(false);
        super.onDestroyView();
    }

    /** The tracker's times and phase; none of them without a location. */
    public void show(SunMoonParams params) {
        RiseSetTimes times = params.riseSetTimes;
        view.findViewById(R.id.sun_moon_location).setVisibility(times == null ? View.VISIBLE : View.GONE);
        setText(R.id.sunrise_value, time(times, times == null ? 0 : times.sunRise));
        setText(R.id.sunset_value, time(times, times == null ? 0 : times.sunSet));
        setText(R.id.moonrise_value, time(times, times == null ? 0 : times.moonRise));
        setText(R.id.moonset_value, time(times, times == null ? 0 : times.moonSet));
        setText(R.id.moon_phase_value, params.moonPhase == null ? getString(R.string.separator)
                : getString(params.moonPhase.nameId));
    }

    private void setText(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /** A time of day as the device shows times; a body that neither rises nor sets that day has none. */
    private String time(RiseSetTimes times, double millis) {
        if (times == null) {
            return getString(R.string.separator);
        }
        return Double.isNaN(millis) ? getString(R.string.none_today)
                : DateFormat.getTimeFormat(requireContext()).format(new Date((long) millis));
    }
}
