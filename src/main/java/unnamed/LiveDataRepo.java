package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * The "LiveDataRepoSingleton": app-wide live state that screens and the compass share: the
 * sensors' readings and whether the main screen is in picture-in-picture mode.
 */
public final class LiveDataRepo {

    public static volatile LiveDataRepo instance;
    public static final Object lock = new Object();
    public static final LiveDataRepoInitializer Companion = new LiveDataRepoInitializer();

    public final Context context;
    public final MutableLiveData<Boolean> pipMode = new MutableLiveData<>(false);
    /** The device orientation from the motion sensors. */
    public final OrientationTracker orientation;
    /** The smoothed magnetic field strength and its accuracy. */
    public final SmoothedSensor fieldStrength;

    public LiveDataRepo(Context context) {
        this.context = context;
        this.orientation = new OrientationTracker(context);
        this.fieldStrength = new SmoothedSensor(context);
    }
}
