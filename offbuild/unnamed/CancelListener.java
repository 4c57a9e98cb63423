/*
 * Declares a single no-argument callback, onCancel, for implementers to receive cancellation.
 */
package unnamed;

public interface CancelListener
{
    void onCancel();
}
