/*
 * Adapts an Android OutcomeReceiver to a continuation: the first of onResult or onError resumes
 * it, with errors wrapped in ResultFailure. The inherited AtomicBoolean records that an outcome
 * arrived, so any later callback is ignored.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {

    public final Continuation continuation;

    public ContinuationOutcomeReceiver(final Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(final Throwable throwable) {
        // compareAndSet lets exactly one callback win, even if both run at once on different
        // threads.
        if (this.compareAndSet(false, true)) {
            ResultFailure failure = new ResultFailure(throwable);
            this.continuation.resumeWith(failure);
        }
    }

    @Override
    public final void onResult(final Object result) {
        if (this.compareAndSet(false, true)) {
            this.continuation.resumeWith(result);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ')';
    }

}
