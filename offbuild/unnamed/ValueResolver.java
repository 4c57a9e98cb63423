/*
 * Resolver where only resolve must be implemented; getDefault and getFallback both return
 * UnitValue.INSTANCE by default.
 */
package unnamed;

public interface ValueResolver {
    default Object getDefault(final ContinuationFrame continuation) {
        return UnitValue.INSTANCE;
    }

    default Object getFallback(final ContinuationFrame continuation) {
        return UnitValue.INSTANCE;
    }

    UnitValue resolve(final Scope scope, final ContinuationFrame continuation);
}
