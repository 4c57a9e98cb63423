/*
 * Holds the state of owner's suspend call between resumptions: invokeSuspend stores the result,
 * sets the sign bit of label, and re-enters owner.invoke with null arguments and this frame.
 */
package unnamed;

public final class ContinuationImpl extends CoroutineImpl {

    public final SuspendFunction owner;
    public int label;
    public Object result;
    public SuspendFunction stateMachineOwner;

    public String cachedKey;
    public Continuation2 cachedFlow;
    public Job cachedCollector;

    public ContinuationImpl(final SuspendFunction owner, final CoroutineImpl continuation) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The OR keeps the lower bits of label, e.g. 2 becomes Integer.MIN_VALUE + 2.
        label |= Integer.MIN_VALUE;

        return this.owner.invoke(null, null, this);
    }
}
