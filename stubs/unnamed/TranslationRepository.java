/*
 * Stand-in for a piece of the Restring library (dev.b3nedikt.restring), which no registry here
 * serves: the persisted translations, keyed "languageTag|resourceName" in the strings store.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TranslationRepository {

    public final AppHelper localeStore;
    private final RepositoryCallback[] callbacks;
    public SharedPreferences firstStore;
    public SharedPreferences secondStore;
    public SharedPreferences thirdStore;

    public TranslationRepository(AppHelper localeStore, RepositoryCallback first, RepositoryCallback second,
            RepositoryCallback third) {
        this.localeStore = localeStore;
        this.callbacks = new RepositoryCallback[]{first, second, third};
    }

    /** Opens the three stores and returns the repository that reads them. */
    public TranslationRepository build() {
        firstStore = callbacks[0].invoke();
        secondStore = callbacks[1].invoke();
        thirdStore = callbacks[2].invoke();
        return this;
    }

    /** The translated strings stored for a locale, by resource name. */
    public Map<String, String> getStrings(Locale locale) {
        String prefix = locale.toLanguageTag() + "|";
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, ?> entry : firstStore.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                strings.put(entry.getKey().substring(prefix.length()), String.valueOf(entry.getValue()));
            }
        }
        return strings;
    }
}
