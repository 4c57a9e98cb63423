package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * The "LiveDataRepoSingleton": app-wide live state that screens and the compass share, such as
 * whether the main screen is in picture-in-picture mode.
 */
public final class LiveDataRepo {

    public static volatile LiveDataRepo instance;
    public static final Object lock = new Object();
    public static final SolarHttpHelper Companion = new SolarHttpHelper();

    public final Context context;
    public final MutableLiveData<Boolean> pipMode = new MutableLiveData<>(false);

    public LiveDataRepo(Context context) {
        this.context = context;
    }
}
