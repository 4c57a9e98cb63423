package unnamed;

import android.util.Log;

/**
 * The app's log: the tag is the caller's class name, or the caller itself when it is a String.
 * Messages below {@link #logLevel} are dropped; the application sets it to VERBOSE in debug builds
 * and ERROR otherwise.
 */
public final class Logger {

    public static int logLevel = Log.ERROR;

    private Logger() {
    }

    private static void write(int priority, Object caller, String message) {
        if (priority < logLevel) {
            return;
        }
        String tag = caller instanceof String ? (String) caller
                : caller == null ? "Compass" : caller.getClass().getSimpleName();
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void debug(Object caller, String message) {
        write(Log.DEBUG, caller, message);
    }

    public static void log(Object caller, String message) {
        write(Log.DEBUG, caller, message);
    }

    public static void info(Object caller, String message) {
        write(Log.INFO, caller, message);
    }

    public static void warn(Object caller, String message) {
        write(Log.WARN, caller, message);
    }

    public static void error(Object caller, String message) {
        write(Log.ERROR, caller, message);
    }

    public static void error(String message) {
        write(Log.ERROR, null, message);
    }
}
