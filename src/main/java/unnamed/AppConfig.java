package unnamed;

import android.content.Context;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;

/** Locale-dependent defaults for the units the app shows. */
public final class AppConfig {

    /** Countries whose road speeds are in miles per hour: speed format 2 there, 1 elsewhere. */
    public static final String[] countryCodes = {"US", "GB", "LR", "MM", "PR", "GU", "VI", "AS", "MP",
            "BS", "BZ", "KY", "VG", "AG", "DM", "GD", "KN", "LC", "VC", "WS", "FK", "IM", "JE", "GG"};

    private AppConfig() {
    }

    /**
     * The measurement system of the current locale as an index into FormatMappings.values: 0
     * metric, 1 US customary, 2 imperial (UK).
     */
    public static int getMeasurementSystem(Context context) {
        LocaleData.MeasurementSystem system = LocaleData.getMeasurementSystem(
                ULocale.forLocale(context.getResources().getConfiguration().getLocales().get(0)));
        if (system == LocaleData.MeasurementSystem.US) {
            return 1;
        }
        return system == LocaleData.MeasurementSystem.UK ? 2 : 0;
    }

    /** Stored as a string, as the list preference that edits it keeps it. */
    public static void setAltitudeFormat(Context context, int format) {
        PrefsHelper.getPrefs(context).edit().putString("pref_altitude_format", String.valueOf(format)).apply();
    }
}
