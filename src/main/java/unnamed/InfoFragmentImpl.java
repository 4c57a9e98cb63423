package unnamed;

import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;

import androidx.lifecycle.ViewModelProvider;

import com.evlezo.common.LocationEnablingActivity;
import com.evlezo.compass2d.R;

import java.util.Locale;

/**
 * The details panel's logic: it turns readings into text in the units and precision the settings
 * choose, and hands them to the fragment through the update callbacks.
 */
public final class InfoFragmentImpl {

    public final MobileInfoFragment fragment;
    public ThreeArgCallback onModeUpdate;
    public TwoArgCallback onCoordsUpdate;
    public OneArgCallback onAddressUpdate;
    public TwoArgCallback onHeadingUpdate;
    public TwoArgCallback onRollPitchUpdate;
    public TwoArgCallback onFieldStrengthAccuracyUpdate;
    public TwoArgCallback onSpeedUpdate;
    public ThreeArgCallback onAltitudeUpdate;
    public OneArgCallback onLocationUpdatedTimeUpdate;
    public OneArgCallback onDeclinationUpdate;
    public OneArgCallback onTextAppearanceUpdate;
    private InfoViewModel viewModel;

    public InfoFragmentImpl(MobileInfoFragment fragment) {
        this.fragment = fragment;
    }

    public InfoViewModel viewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(fragment).get(InfoViewModel.class);
            viewModel.locationViewModel = ((LocationEnablingActivity) fragment.requireActivity()).getLocationViewModel();
        }
        return viewModel;
    }

    private SharedPreferences prefs() {
        return PrefsHelper.getPrefs(fragment.requireContext());
    }

    /** An angle in degrees, with one decimal when pref_angle_precision is on. */
    public String angle(double degrees) {
        int precision = prefs().getBoolean("pref_angle_precision", false) ? 1 : 0;
        double scale = Math.pow(10, precision);
        // rounded first, so that a small negative angle shows as 0, not -0
        return String.format(Locale.getDefault(), "%." + precision + "f" + fragment.degree,
                Math.round(degrees * scale) / scale + 0.0);
    }

    /** The compass point of a heading: 16 points or 8, as the cardinal display style says. */
    public String cardinal(double degrees) {
        boolean sixteen = "16".equals(prefs().getString("pref_cardinal_display_style", "8"));
        int index = (int) Math.round(degrees / 22.5) % 16;
        if (!sixteen) {
            index = (int) Math.round(degrees / 45.0) % 8 * 2;
        }
        return RoseRenderer.CARDINALS_16[index];
    }

    /** Heading as the compass shows it, then pitch and roll (swapped in landscape), then µT and accuracy. */
    public void showOrientation() {
        OrientationTracker tracker = LiveDataRepo.instance.orientation;
        if (tracker.getValue() != null) {
            CompassFragment compass = new ViewModelProvider(fragment.requireActivity()).get(CompassViewModel.class)
                    .compassFragment;
            double heading = compass != null ? compass.heading(tracker)
                    : (Math.toDegrees(tracker.angles[0]) + 360.0) % 360.0;
            // a heading that rounds up to 360 shows as 0
            double scale = prefs().getBoolean("pref_angle_precision", false) ? 10.0 : 1.0;
            heading = Math.round(heading * scale) / scale % 360.0;
            send(onHeadingUpdate, angle(heading) + " " + cardinal(heading));
            double pitch = Math.toDegrees(tracker.angles[1]);
            double roll = Math.toDegrees(tracker.angles[2]);
            send(onRollPitchUpdate, RotationUtils.isRotated()
                    ? angle(roll) + fragment.getString(R.string.separator_slash) + angle(pitch)
                    : angle(pitch) + fragment.getString(R.string.separator_slash) + angle(roll));
        }
        AccuracyEvent field = LiveDataRepo.instance.fieldStrength.getValue();
        if (field != null) {
            send(onFieldStrengthAccuracyUpdate, field.fieldStrength + " " + fragment.getString(R.string.unit_microtesla)
                    + fragment.getString(R.string.separator_slash) + accuracyName(field.accuracy));
        }
    }

    public String accuracyName(int accuracy) {
        return fragment.getString(accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_HIGH ? R.string.accuracy_high
                : accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ? R.string.accuracy_medium
                : R.string.accuracy_low);
    }

    /** The speed in the unit of pref_speed_format: 1 km/h, 2 mph, 3 knots, 4 m/s. */
    public void showSpeed(Location location) {
        if (onSpeedUpdate == null) {
            return;
        }
        if (location == null || !location.hasSpeed()) {
            send(onSpeedUpdate, fragment.separator);
            return;
        }
        double metresPerSecond = location.getSpeed();
        switch (Integer.parseInt(prefs().getString("pref_speed_format", "1"))) {
            case 2:
                send(onSpeedUpdate, String.format(Locale.getDefault(), "%.1f mph", metresPerSecond * 2.236936));
                break;
            case 3:
                send(onSpeedUpdate, String.format(Locale.getDefault(), "%.1f kn", metresPerSecond * 1.943844));
                break;
            case 4:
                send(onSpeedUpdate, String.format(Locale.getDefault(), "%.1f m/s", metresPerSecond));
                break;
            default:
                send(onSpeedUpdate, String.format(Locale.getDefault(), "%.1f km/h", metresPerSecond * 3.6));
                break;
        }
    }

    /**
     * The altitude in metres (format 1) or feet (2), above mean sea level (reference 0, the
     * settings' first entry) where the fix knows it, else above the WGS 84 ellipsoid (1).
     */
    public void showAltitude(Location location) {
        if (location == null || !location.hasAltitude()) {
            onAltitudeUpdate.invoke(fragment.separator, "", "");
            return;
        }
        boolean seaLevel = "0".equals(prefs().getString("pref_altitude_reference", "0"))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && location.hasMslAltitude();
        double metres = seaLevel ? location.getMslAltitudeMeters() : location.getAltitude();
        boolean feet = "2".equals(prefs().getString("pref_altitude_format", "1"));
        onAltitudeUpdate.invoke(String.format(Locale.getDefault(), "%.0f", feet ? metres / 0.3048 : metres),
                fragment.getString(feet ? R.string.unit_feet : R.string.unit_metres),
                fragment.getString(seaLevel ? R.string.altitude_reference_sea_level : R.string.altitude_reference_ellipsoid));
    }

    private static void send(TwoArgCallback callback, String text) {
        char[] chars = text.toCharArray();
        callback.invoke(chars, chars.length);
    }
}
