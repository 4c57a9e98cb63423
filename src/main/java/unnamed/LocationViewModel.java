package unnamed;

import android.app.Application;
import android.hardware.GeomagneticField;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The location side of the compass screen: the state of true heading, the location feed, and the
 * events that ask the activity for a permission (messageEvents: the permission to ask for) or for
 * its rationale (errorEvents).
 */
public final class LocationViewModel extends AndroidViewModel {

    public LocationState state = LocationState.WAITING_PERMISSION;
    public boolean useTrueHeading = true;
    public boolean forceMagneticHeading;
    public boolean isPermissionDenied;
    public boolean isPermissionGranted;
    public boolean requestingPermissionForbiddingForegroundCalls;
    public final Lazy<MutableLiveData<String>> messageEvents = LazyKt.lazy(MutableLiveData::new);
    public final Lazy<MutableLiveData<String>> errorEvents = LazyKt.lazy(MutableLiveData::new);
    private Result locationResult;

    public LocationViewModel(@NonNull Application application) {
        super(application);
    }

    public Result getLocationResult() {
        if (locationResult == null) {
            locationResult = new Result(getApplication(), this);
        }
        return locationResult;
    }

    public void setState(LocationState state) {
        Logger.log(this, "location state " + state);
        this.state = state;
        this.isPermissionDenied = state == LocationState.NO_PERMISSION;
    }

    /** Degrees east of magnetic north that true north lies at a location. */
    public static float declinationAt(Location location) {
        return new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), location.getTime()).getDeclination();
    }
}
