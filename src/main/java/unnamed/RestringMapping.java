package unnamed;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

/**
 * The "RestringMappingSingleton": the translated strings mapped for the app's current locale. A
 * locale change rebuilds the mapping and asks the main screen to recreate once.
 */
public final class RestringMapping {

    public static volatile RestringMapping instance;
    public static final Object lock = new Object();
    public static final Factory factory = new Factory();

    public Locale locale;
    public Map<String, String> strings;
    public boolean needsRecreate;

    private RestringMapping(Context context) {
        map(context);
    }

    private void map(Context context) {
        locale = context.getResources().getConfiguration().getLocales().get(0);
        TranslationRegistry.locale = locale;
        strings = TranslationRegistry.config.repository.getStrings(locale);
    }

    public void rebuild(Context context) {
        map(context);
        needsRecreate = true;
    }

    /** Builds the singleton on first use. */
    public static final class Factory {

        public RestringMapping get(Context context) {
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new RestringMapping(context);
                    }
                }
            }
            return instance;
        }
    }
}
