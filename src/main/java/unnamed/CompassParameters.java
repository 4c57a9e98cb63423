package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.inappbilling.InappMobileActivity;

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

    /** Night vision is offered in every flavour. */
    public boolean isNightVisionEnabled() {
        return true;
    }

    /** Opens the flavour's screen from the settings: the donation screen. */
    public void open(Activity activity) {
        activity.startActivity(new Intent(activity, InappMobileActivity.class));
    }
}
