package unnamed;

import android.content.Context;
import android.location.Location;

/**
 * The two location feeds, precise (GPS, every second) and approximate (every three minutes), of
 * which the selected one runs while the source is active and hands its fixes on.
 */
public final class SelectableLocationSource {

    public final LocationComponent preciseUpdates;
    public final LocationComponent approximateUpdates;
    public final Result result;
    public boolean precise;
    public boolean active;
    public Location preciseLocation;
    public Location approximateLocation;

    public SelectableLocationSource(Context context, Result result) {
        this.result = result;
        this.preciseUpdates = new LocationComponent(context, 0);
        this.approximateUpdates = new LocationComponent(context, 1);
    }

    public LocationComponent selected() {
        return precise ? preciseUpdates : approximateUpdates;
    }

    /** Starts or stops the selected feed. */
    public void setActive(boolean active) {
        this.active = active;
        selected().setRequesting(active);
    }

    public void dispatchLocation(Location location) {
        result.onSelectedLocation(location);
    }
}
