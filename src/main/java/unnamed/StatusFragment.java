package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlezo.common.LocationEnablingActivity;
import com.evlezo.compass2d.R;

/**
 * A screen in the compass's place that says why there is no compass; where the compass can still
 * show magnetic heading, its button switches to it.
 */
public abstract class StatusFragment extends Fragment {

    protected abstract int message();

    protected boolean offersMagneticHeading() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        ((TextView) view.findViewById(R.id.statusText)).setText(message());
        Button button = view.findViewById(R.id.statusButton);
        button.setVisibility(offersMagneticHeading() ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            LocationEnablingActivity activity = (LocationEnablingActivity) requireActivity();
            activity.getLocationViewModel().forceMagneticHeading = true;
            activity.onLocationUnavailable();
        });
        return view;
    }
}
