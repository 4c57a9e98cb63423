package unnamed;

/**
 * The "AppFragmentFactorySingleton": built once at start, its delegate is the Settings that give
 * the screens the application.
 */
public final class DynamicBindings {

    public static volatile DynamicBindings instance;
    public static final Object lock = new Object();

    public final Object delegate;
    public final int kind;

    public DynamicBindings(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }
}
