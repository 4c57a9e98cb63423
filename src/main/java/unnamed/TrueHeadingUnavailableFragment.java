package unnamed;

import com.evlezo.compass2d.R;

/** Shown in the compass's place when true heading has no permission to use the location. */
public final class TrueHeadingUnavailableFragment extends StatusFragment {

    @Override
    protected int message() {
        return R.string.true_heading_unavailable;
    }

    @Override
    protected boolean offersMagneticHeading() {
        return true;
    }
}
