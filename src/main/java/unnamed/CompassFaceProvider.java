package unnamed;

import android.content.Context;

import com.evlezo.compass2d.R;

/** The faces the app offers, and the one selected in settings. */
public final class CompassFaceProvider {

    private CompassFaceProvider() {
    }

    public static CompassFace faceNamed(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "steel_black":
                return new StaticCompassFace(name, R.drawable.compass_rose_steel_black, 0xFF212121, false);
            case "steel_red":
                return new StaticCompassFace(name, R.drawable.compass_rose_steel_red, 0xFF212121, false);
            case "steel_blue":
                return new StaticCompassFace(name, R.drawable.compass_rose_steel_blue, 0xFF212121, false);
            case "steel_gold":
                return new StaticCompassFace(name, R.drawable.compass_rose_steel_gold, 0xFF212121, false);
            case "luminous":
                return new DynamicCompassFace(name, 0xFF76FF03, true);
            default:
                return null;
        }
    }

    /** The face named by pref_compass_face, or null for a name the app does not know. */
    public static CompassFace getSelectedFace(Context context) {
        return faceNamed(PrefsHelper.getPrefs(context).getString("pref_compass_face", "steel_black"));
    }
}
