package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evlezo.compass2d.R;

/** The info panel in sun/moon mode: which body the compass follows. */
public final class SunMoonInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sun_moon_info, container, false);
        TextView title = view.findViewById(R.id.sun_moon_title);
        new ViewModelProvider(requireActivity()).get(MobileViewModel.class).getSunMoonMode()
                .observe(getViewLifecycleOwner(), mode -> title.setText(mode == SunMoonMode.MOON ? R.string.moon : R.string.sun));
        return view;
    }
}
