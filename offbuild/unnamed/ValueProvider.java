/*
 * Supplies a current value of type T together with a Timeline from getSettings.
 */
package unnamed;

public interface ValueProvider<T> {
    T getValue();

    Timeline getSettings();
}
