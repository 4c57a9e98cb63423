package unnamed;

import com.evlezo.compass2d.R;

/** Shown in the compass's place when true heading has no permission to use the precise location. */
public final class TrueHeadingHighAccuracyUnavailableFragment extends StatusFragment {

    @Override
    protected int message() {
        return R.string.true_heading_high_accuracy_unavailable;
    }

    @Override
    protected boolean offersMagneticHeading() {
        return true;
    }
}
