package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.view.Surface;

import com.evlezo.compass2d.R;

/**
 * Display rotation, theme and feature helpers of the compass screens, and the manual location set
 * in the advanced settings, by place name or by coordinates, kept in the default shared preferences
 * under {@link #KEYS}.
 */
public final class RotationUtils {

    /** Keys of the stored manual location: latitude, longitude, and the place name if any. */
    public static final String[] KEYS = {
            "pref_manual_location_latitude", "pref_manual_location_longitude", "pref_manual_location_name"};

    /** The display rotation the sensors were last remapped for (Surface.ROTATION_*). */
    public static int displayRotation;

    private RotationUtils() {
    }

    /** Device axes to the axes of the screen as it is turned (Surface.ROTATION_*). */
    public static void remap(float[] in, float[] out, int rotation) {
        float x = in[0];
        float y = in[1];
        switch (rotation) {
            case Surface.ROTATION_90:
                out[0] = y;
                out[1] = -x;
                break;
            case Surface.ROTATION_180:
                out[0] = -x;
                out[1] = -y;
                break;
            case Surface.ROTATION_270:
                out[0] = -y;
                out[1] = x;
                break;
            default:
                out[0] = x;
                out[1] = y;
                break;
        }
        out[2] = in[2];
    }

    /** In landscape the screen's pitch and roll are the device's roll and pitch. */
    public static boolean isRotated() {
        return displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270;
    }

    /** The colour at half brightness, for a sky below the horizon. */
    public static int dimColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2);
    }

    private static CompassParameters flavour() {
        return AppHelper.instance == null ? null : (CompassParameters) AppHelper.instance.parameters;
    }

    /** Night vision needs the flavour's feature and the user's switch in settings. */
    public static boolean isNightVisionAvailable(Context context) {
        CompassParameters flavour = flavour();
        return flavour != null && flavour.isNightVisionEnabled()
                && PrefsHelper.getPrefs(context).getBoolean("pref_enable_night_vision_feature", false);
    }

    public static boolean isQiblaEnabled(Context context) {
        CompassParameters flavour = flavour();
        return flavour != null && flavour.isQiblaEnabled();
    }

    /** The main screen draws its own toolbars, so it has no action bar. */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme_Main);
    }

    /** The stored target: -1 for none, 0 for a bearing the user set. */
    public static int getTargetType(Context context) {
        return Integer.parseInt(PrefsHelper.getPrefs(context).getString("pref_target_type2", "-1"));
    }

    /** The stored place name, or null when the location was entered as coordinates. */
    public static String getManualLocationName(Context context) {
        return PrefsHelper.getPrefs(context).getString(KEYS[2], null);
    }

    /** The stored manual location, or null when none was set. */
    public static Location getManualLocation(Context context) {
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        String latitude = prefs.getString(KEYS[0], null);
        String longitude = prefs.getString(KEYS[1], null);
        if (latitude == null || longitude == null) {
            return null;
        }
        Location location = new Location("manual");
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        return location;
    }

    /** Stores the manual location; a null name removes the stored place name. */
    public static void setLocation(Context context, double latitude, double longitude, String name) {
        SharedPreferences.Editor editor = PrefsHelper.getPrefs(context).edit();
        editor.putString(KEYS[0], Double.toString(latitude));
        editor.putString(KEYS[1], Double.toString(longitude));
        if (name != null) {
            editor.putString(KEYS[2], name);
        } else {
            editor.remove(KEYS[2]);
        }
        editor.apply();
    }
}
