/*
 * Stand-in for a piece of the Restring library (dev.b3nedikt.restring), which no registry here
 * serves: opens one of the three translation stores (0 strings, 1 quantity strings, 2 string
 * arrays) through the builder's preferences factory.
 */
package unnamed;

import android.content.SharedPreferences;

public final class RepositoryCallback {

    private static final String[] NAMES = {"dev.b3nedikt.restring.Restring_Strings",
            "dev.b3nedikt.restring.Restring_Quantity_Strings", "dev.b3nedikt.restring.Restring_String_Arrays"};

    public final TranslationConfigBuilder builder;
    public final int kind;

    public RepositoryCallback(TranslationConfigBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    public SharedPreferences invoke() {
        return builder.preferencesFactory.invoke(NAMES[kind]);
    }
}
