package unnamed;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A source of SolarLunarTracker changed, by kind: 0 the tracked body, 1 whether the sun/moon info
 * shows, 2 whether the tracker is enabled, 3 the location. The tracker recomputes at once and
 * starts its refresh job when it may.
 */
public final class TrackerUpdate implements Function1<Object, Unit> {

    public final SolarLunarTracker tracker;
    public final int kind;

    public TrackerUpdate(SolarLunarTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                tracker.trackedBody = (SunMoonMode) value;
                break;
            case 1:
                tracker.showSunMoonInfo = (Boolean) value;
                break;
            case 2:
                tracker.enabled = (Boolean) value;
                break;
            default:
                tracker.location = (Location) value;
                break;
        }
        tracker.computeIfReady();
        tracker.launchIfNeeded();
        return Unit.INSTANCE;
    }
}
