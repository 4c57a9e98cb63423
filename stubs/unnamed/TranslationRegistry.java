/*
 * Stand-in for a piece of the Restring library (dev.b3nedikt.restring), which no registry here
 * serves: the translation setup in force and the locale whose strings are mapped.
 */
package unnamed;

import java.util.Locale;

public final class TranslationRegistry {

    public static TranslationConfig config;
    public static Locale locale;

    private TranslationRegistry() {
    }
}
