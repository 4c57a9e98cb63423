package unnamed;

import androidx.lifecycle.Observer;

import com.evlezo.mobile.MainMobileActivity;

/**
 * Applies the main screen's observed state. Kind 0: the orientation to ask for. 1: calibration
 * locks the current orientation. 2: the menu's visibility. 3: the ads service is ready. 4: the ad
 * space may show.
 */
public final class LiveDataBinder implements Observer<Object> {

    public final int kind;
    public final MainMobileActivity activity;

    public LiveDataBinder(int kind, MainMobileActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                activity.setRequestedOrientation((Integer) value);
                break;
            case 1:
                if (Boolean.TRUE.equals(value)) {
                    activity.lockCurrentOrientation();
                }
                break;
            case 2:
                activity.getSharedViewModel().mainMenuVisible = Boolean.TRUE.equals(value);
                activity.updateMenuButtons();
                break;
            case 3:
                activity.getSharedViewModel().adsReady.setValue(Boolean.TRUE.equals(value));
                break;
            default:
                activity.getSharedViewModel().showAds.setValue(Boolean.TRUE.equals(value));
                break;
        }
    }
}
