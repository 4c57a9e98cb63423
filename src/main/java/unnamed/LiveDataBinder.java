package unnamed;

import android.hardware.SensorManager;
import android.location.Location;

import androidx.lifecycle.Observer;

import com.evlezo.mobile.MainMobileActivity;

/**
 * Applies the main screen's observed state. Kind 0: the orientation to ask for. 1: calibration
 * locks the current orientation. 2: the menu's visibility. 3: the ads service is ready. 4: the ad
 * space may show. 5: a magnetometer reading (AccuracyEvent). 6: the location.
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
            case 4:
                activity.getSharedViewModel().showAds.setValue(Boolean.TRUE.equals(value));
                break;
            case 5: {
                // Calibration is pending, and its button pulses, while the magnetometer's accuracy
                // is low.
                boolean low = ((AccuracyEvent) value).accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;
                if (low != activity.getSharedViewModel().calibrationPending) {
                    activity.getSharedViewModel().calibrationPending = low;
                    activity.menuCalibrateButton.clearAnimation();
                    activity.updateMenuButtons();
                }
                break;
            }
            default: {
                // A known location gives the qibla direction; one with a bearing, the GPS direction.
                Location location = (Location) value;
                activity.qiblaAvailable = location != null;
                activity.gpsDirectionFixed = location != null && location.hasBearing();
                activity.updateMenuButtons();
                break;
            }
        }
    }
}
