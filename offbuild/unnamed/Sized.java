/*
 * Contract for any object that reports a count through size.
 */
package unnamed;

public interface Sized {
    int size();
}
