/*
 * Callback that receives the new boolean state whenever a toggle reports one.
 */
package unnamed;

public interface BooleanListener {
    void onToggle(boolean newValue);
}
