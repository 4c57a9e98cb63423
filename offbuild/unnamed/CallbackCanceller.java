/*
 * Cancels a callback posted on the owner scheduler's handler by removing that exact Runnable from
 * the handler's queue when cancel is called.
 */
package unnamed;

public final class CallbackCanceller implements Cancellable {
    public final CallbackScheduler owner;
    public final Runnable callback;

    public CallbackCanceller(final CallbackScheduler owner, final Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        this.owner.handler.removeCallbacks(this.callback);
    }
}
