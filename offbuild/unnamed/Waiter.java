package unnamed;

public final class Waiter
{
    public static final Waiter SENTINEL;
    public volatile Waiter next;
    public volatile Thread thread;
    
    public Waiter() {
        super();
        // Records the creating thread through PendingFuture.atomics.
        PendingFuture.atomics.setThread(this, Thread.currentThread());
    }

    // Builds a waiter without registering the current thread.
    public Waiter(final int marker) {
    }
    
    static {
        // The sentinel uses the marker constructor, so its thread and next stay null.
        SENTINEL = new Waiter(0);
    }
}
