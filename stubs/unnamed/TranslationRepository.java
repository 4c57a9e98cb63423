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
    public SharedPreferences stringsStore;
    public SharedPreferences quantityStringsStore;
    public SharedPreferences stringArraysStore;

    public TranslationRepository(AppHelper localeStore, RepositoryCallback strings, RepositoryCallback quantityStrings,
            RepositoryCallback stringArrays) {
        this.localeStore = localeStore;
        this.callbacks = new RepositoryCallback[]{strings, quantityStrings, stringArrays};
    }

    /** Opens the three stores and returns the repository that reads them. */
    public TranslationRepository build() {
        stringsStore = callbacks[0].invoke();
        quantityStringsStore = callbacks[1].invoke();
        stringArraysStore = callbacks[2].invoke();
        return this;
    }

    /** The translated strings stored for a locale, by resource name. */
    public Map<String, String> getStrings(Locale locale) {
        String prefix = locale.toLanguageTag() + "|";
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, ?> entry : stringsStore.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                strings.put(entry.getKey().substring(prefix.length()), String.valueOf(entry.getValue()));
            }
        }
        return strings;
    }
}
