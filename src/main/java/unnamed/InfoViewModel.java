package unnamed;

import android.app.Application;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * What the details panel shows, as live data: the mode (location known, precise, true heading),
 * the location for coordinates, speed and altitude, the declination, the text size, and the
 * orientation with the field strength for heading, pitch and roll.
 */
public final class InfoViewModel extends AndroidViewModel {

    public double latitude = Double.NaN;
    public double longitude = Double.NaN;
    /** The screen's location state; set before the data is first read. */
    public LocationViewModel locationViewModel;

    public final Lazy<LiveData<boolean[]>> modeLiveData = LazyKt.lazy(() -> {
        MediatorLiveData<boolean[]> mode = new MediatorLiveData<>();
        mode.addSource(location(), location -> mode.setValue(modeAt(location)));
        // until a location comes, the panel says it has none and the heading is magnetic
        mode.setValue(modeAt(location().getValue()));
        return mode;
    });
    public final Lazy<LiveData<Location>> coordsLiveData = LazyKt.lazy(this::location);
    public final Lazy<LiveData<Location>> speedLiveData = LazyKt.lazy(this::location);
    public final Lazy<LiveData<Location>> altitudeLiveData = LazyKt.lazy(this::location);
    public final Lazy<LiveData<Float>> declinationLiveData = LazyKt.lazy(() -> {
        MediatorLiveData<Float> declination = new MediatorLiveData<>();
        declination.addSource(location(), location -> declination.setValue(
                location == null ? Float.NaN : LocationViewModel.declinationAt(location)));
        return declination;
    });
    public final Lazy<LiveData<Integer>> textAppearanceLiveData;
    /** Changes with every orientation or field strength reading. */
    public final Lazy<LiveData<Object>> headingLiveData = LazyKt.lazy(() -> {
        MediatorLiveData<Object> heading = new MediatorLiveData<>();
        heading.addSource(LiveDataRepo.instance.orientation, heading::setValue);
        heading.addSource(LiveDataRepo.instance.fieldStrength, heading::setValue);
        return heading;
    });

    public InfoViewModel(@NonNull Application application) {
        super(application);
        // read again whenever the panel shows, so a size chosen in the settings applies on return
        textAppearanceLiveData = LazyKt.lazy(() -> new MutableLiveData<Integer>() {
            @Override
            protected void onActive() {
                setValue(PrefsHelper.getPrefs(application).getInt("pref_info_font_size", 0));
            }
        });
    }

    private boolean[] modeAt(Location location) {
        return new boolean[]{location != null, locationViewModel.getLocationResult().locationSelector.precise,
                usesTrueHeading()};
    }

    private LiveData<Location> location() {
        return locationViewModel.getLocationResult();
    }

    public boolean usesTrueHeading() {
        return locationViewModel.useTrueHeading && !locationViewModel.forceMagneticHeading
                && locationViewModel.getLocationResult().getValue() != null;
    }
}
