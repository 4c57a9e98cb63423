package unnamed;

/**
 * Error thrown for an operation that is not implemented.
 */
public final class UnsupportedOperationError extends Error {

    /**
     * Constructs an {@code UnsupportedOperationError} with the
     * specified detail message.
     *
     * @param   s   the detail message.
     */
    public UnsupportedOperationError(String s) {
        // This extends Error, so catch (Exception) blocks do not intercept it.
        super(s);
    }

    /**
     * Constructs an {@code UnsupportedOperationError} with a fixed
     * "not implemented" detail message.
     */
    public UnsupportedOperationError(int unused) {
        // The int argument is never read.
        super("An operation is not implemented.");
    }
}
