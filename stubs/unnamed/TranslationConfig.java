/*
 * Stand-in for a piece of the Restring library (dev.b3nedikt.restring), which no registry here
 * serves: the translation setup as built.
 */
package unnamed;

public final class TranslationConfig {

    public final TranslationRepository repository;

    public TranslationConfig(TranslationConfigBuilder builder) {
        this.repository = builder.repository;
    }
}
