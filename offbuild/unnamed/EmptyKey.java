/*
 * Stateless key whose instances are all equal to one another, with a shared INSTANCE for callers.
 * Loading the class also registers the values 1, 2 and 3 with Registry.
 */
package unnamed;

public final class EmptyKey {
    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Equality depends only on the exact runtime class. Any two EmptyKey objects are
            // equal, and null or other classes are not.
            return other != null && this.getClass() == other.getClass();
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, since all instances are equal.
        return 29791;
    }

    static {
        // These calls run once, at class initialization, after INSTANCE has been created, because
        // static initializers run in textual order.
        Registry.register(1);
        Registry.register(2);
        Registry.register(3);
    }
}
