package unnamed;

import com.evlezo.compass2d.R;

/** Shown in the compass's place while true heading waits for a location, precise or not. */
public final class TrueHeadingWaitingFragment extends StatusFragment {

    @Override
    protected int message() {
        return getArguments() != null && getArguments().getBoolean("isPrecise")
                ? R.string.waiting_for_precise_location : R.string.waiting_for_location;
    }

    @Override
    protected boolean offersMagneticHeading() {
        return true;
    }
}
