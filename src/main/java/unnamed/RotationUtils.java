package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * The manual location set in the advanced settings, by place name or by coordinates. It is kept
 * in the default shared preferences under {@link #KEYS}.
 */
public final class RotationUtils {

    /** Keys of the stored manual location: latitude, longitude, and the place name if any. */
    public static final String[] KEYS = {
            "pref_manual_location_latitude", "pref_manual_location_longitude", "pref_manual_location_name"};

    private RotationUtils() {
    }

    /** The stored place name, or null when the location was entered as coordinates. */
    public static String getLocationSummary(Context context) {
        return PrefsHelper.getPrefs(context).getString(KEYS[2], null);
    }

    /** The stored manual location, or null when none was set. */
    public static Location getLastKnownLocation(Context context) {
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
