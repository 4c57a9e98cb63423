package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's default shared preferences, where every setting lives. */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
