/*
 * Receives each batch of fused location updates and passes the batch's newest fix on to the
 * component that built this callback, logging it first.
 */
package unnamed;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/** Hands each fix of the continuous updates to its LocationComponent. */
public final class LocationUpdateCallback extends LocationCallback {

    public final LocationComponent component;
    public final int kind;

    public LocationUpdateCallback(LocationComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // A batch with no last location is dropped, so onLocation is never called with null.
        if (result.getLastLocation() != null) {
            Logger.log(component, "location callback " + result.getLastLocation());
            component.onLocation(result.getLastLocation());
        }
    }
}
