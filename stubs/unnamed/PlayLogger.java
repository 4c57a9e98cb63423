/*
 * Stand-in for the Play Core in-app review library (com.google.android.play:review), whose
 * internals the main screen inlines. Its review service lives in the Play Store app, which no
 * machine here has, so no service is ever bound and every request fails with error -1.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {

    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void info(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, format, args));
        }
    }
}
