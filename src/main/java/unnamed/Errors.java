package unnamed;

/**
 * Failures reported by the app's code. A singleton read before it is built is logged, and the
 * caller returns; a missing bound view throws.
 */
public final class Errors {

    private Errors() {
    }

    public static void illegalState(String message) {
        Logger.error(new IllegalStateException(message).toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
