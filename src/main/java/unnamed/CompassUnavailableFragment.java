package unnamed;

import com.evlezo.compass2d.R;

/** Shown in the compass's place when the device has no magnetic sensor. */
public final class CompassUnavailableFragment extends StatusFragment {

    @Override
    protected int message() {
        return R.string.compass_unavailable;
    }
}
