/*
 * Stand-in for a piece of the Restring library (dev.b3nedikt.restring), which no registry here
 * serves: collects the parts of the translation setup.
 */
package unnamed;

import android.content.SharedPreferences;

public final class TranslationConfigBuilder {

    public PreferencesFactory preferencesFactory;
    public TranslationRepository repository;
    public SharedPreferences stringsStore;
    public SharedPreferences quantityStringsStore;
    public SharedPreferences stringArraysStore;
}
