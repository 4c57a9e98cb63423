package unnamed;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import kotlin.jvm.functions.Function0;

/**
 * Builds what a LocationComponent holds lazily: kind 0 its location client, kind 1 its request,
 * precise (GPS) in mode 0 and approximate in mode 1, at the component's interval.
 */
public final class LocationClientFactory implements Function0<Object> {

    public final LocationComponent component;
    public final int kind;

    public LocationClientFactory(LocationComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return LocationServices.getFusedLocationProviderClient(component.context);
        }
        int priority = component.mode == 1 ? Priority.PRIORITY_BALANCED_POWER_ACCURACY : Priority.PRIORITY_HIGH_ACCURACY;
        return new LocationRequest.Builder(priority, component.intervalMs).build();
    }
}
