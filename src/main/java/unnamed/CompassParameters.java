package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.evlezo.inappbilling.InappMobileActivity;
import com.evlezo.mobile.MainMobileActivity;

/**
 * The app's flavour: what the build offers, read through AppHelper.instance.parameters. The free
 * flavour shows ads and asks for support; the pro flavour does not.
 */
public class CompassParameters {

    public final boolean pro;

    public CompassParameters(boolean pro) {
        this.pro = pro;
    }

    public boolean isPro() {
        return pro;
    }

    /** A target bearing can be set on the compass. */
    public boolean isCustomTargetEnabled() {
        return true;
    }

    /** Night vision is offered in every flavour. */
    public boolean isNightVisionEnabled() {
        return true;
    }

    /** 0: the ad units of the app's strings; a flavour may name others. */
    public int getBannerAdUnitRes() {
        return 0;
    }

    public int getNativeAdUnitRes() {
        return 0;
    }

    /** The main screen's native ad. */
    public AdPresenter createNativeAdView(MainMobileActivity activity, FrameLayout container) {
        return new NativeAdManager(activity, container);
    }

    /** The main screen's banner ad. */
    public AdPresenter createBannerAdView(MainMobileActivity activity, FrameLayout container) {
        return null;
    }

    /** The qibla direction can be shown. */
    public boolean isQiblaEnabled() {
        return true;
    }

    /** Opens the flavour's screen from the settings: the donation screen. */
    public void open(Activity activity) {
        activity.startActivity(new Intent(activity, InappMobileActivity.class));
    }
}
