package unnamed;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evlezo.compass2d.R;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The main screen's state that outlives recreation: menu, panels, ads and colours saved for PiP. */
public final class MobileViewModel extends AndroidViewModel {

    public boolean mainMenuVisible;
    public boolean calibrationPending;
    public MobileInfoFragment detailsInfoFragment;
    public SunMoonInfoFragment sunMoonInfoFragment;
    public Integer oldMainRootColor;
    public Integer oldCompassRootColor;
    public final MutableLiveData<Boolean> showAds = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> adsReady = new MutableLiveData<>(false);
    /** The screen orientation asked for: locked when the lock-rotation setting is on. */
    public final Lazy<LiveData<Integer>> orientationMode;
    /** True while calibration needs the screen not to turn. */
    public final MutableLiveData<Boolean> preventAutoRotateOnCalibrate = new MutableLiveData<>(false);
    public final Lazy<MutableLiveData<Boolean>> menuVisibility = LazyKt.lazy(MutableLiveData::new);
    /** Whether the ads service is ready to load: it is started for those who see ads. */
    public final Lazy<MutableLiveData<Boolean>> adsInitialization = LazyKt.lazy(this::initializeAds);
    /** Whether the ad space may show, once the start-up delay has passed. */
    public final Lazy<MutableLiveData<Boolean>> adsVisibility = LazyKt.lazy(MutableLiveData::new);
    private final MutableLiveData<SunMoonMode> sunMoonMode = new MutableLiveData<>(SunMoonMode.NONE);
    /** Whether the sun/moon panel and the compass dial are on screen, for the sun/moon tracker. */
    public final MutableLiveData<Boolean> sunMoonInfoShown = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> compassDialShown = new MutableLiveData<>(false);
    public SolarLunarTracker sunMoonTracker;

    public MobileViewModel(@NonNull Application application) {
        super(application);
        orientationMode = LazyKt.lazy(() -> new MutableLiveData<>(
                PrefsHelper.getPrefs(application).getBoolean("pref_lock_screen_rotation", true)
                        ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
    }

    private MutableLiveData<Boolean> initializeAds() {
        MutableLiveData<Boolean> initialized = new MutableLiveData<>(false);
        if (!isAdFree()) {
            MobileAds.initialize(getApplication(),
                    new InitializationConfig.Builder(getApplication().getString(R.string.ads_application_id)).build(),
                    status -> initialized.postValue(true));
        }
        return initialized;
    }

    public MutableLiveData<SunMoonMode> getSunMoonMode() {
        return sunMoonMode;
    }

    /** The sun and moon of the mode for the dial and the panel, at the location; refreshed each minute. */
    public SolarLunarTracker getSunMoonTracker(LiveData<Location> location) {
        if (sunMoonTracker == null) {
            sunMoonTracker = new SolarLunarTracker(sunMoonMode, sunMoonInfoShown, location, compassDialShown, 60_000L);
        }
        return sunMoonTracker;
    }

    /** The pro flavour and those who donated see no ads. */
    public boolean isAdFree() {
        return ((CompassParameters) AppHelper.instance.parameters).isPro()
                || PrefsHelper.getPrefs(getApplication()).getBoolean("inapp_has_donated", false);
    }
}
