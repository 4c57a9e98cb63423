/*
 * Subclass of BaseWrapper that only passes the source to the parent constructor.
 */
package unnamed;

public final class WrappedRequest extends BaseWrapper {
    public WrappedRequest(WrappedSource source) {
        super(source);
    }
}
