/*
 * Holds the continuation state for a suspended Emitter.emit call. When resumed, it stores the
 * result and calls emit again with itself.
 */
package unnamed;

/**
 * Re-enters {@link Emitter#emit} when resumed.
 */
public final class EmitContinuation extends ResumableStep {
    public Emitter L$0;
    public int label;
    public Object result;
    public final Emitter this$0;

    public EmitContinuation(Emitter emitter, Resumable continuation) {
        super(continuation);
        this.this$0 = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits, then passes null and this
        // continuation back into emit.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
