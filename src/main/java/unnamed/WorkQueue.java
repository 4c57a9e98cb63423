package unnamed;

/** The application's work queue, handed to the Throttle singleton. */
public final class WorkQueue {

    public final int kind;

    public WorkQueue(int kind) {
        this.kind = kind;
    }
}
