/*
 * Three-argument callback whose action depends on kind: kind 0 passes the first argument to a
 * ThrowableCallback, kind 1 releases a MutexLock, and any other kind releases a SemaphoreLock;
 * every kind returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ThreeArgFunction implements ThreeArgInvoker {
    public final int kind;
    public final Object payload;

    public ThreeArgFunction(MutexLock mutex, OwnedContinuation continuation) {
        this.kind = 1;
        this.payload = mutex;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        switch (this.kind) {
            case 0:
                ThrowableCallback callback = (ThrowableCallback) this.payload;
                callback.invoke((Throwable) cause);
                return UnitValue.INSTANCE;
            case 1:
                MutexLock mutex = (MutexLock) this.payload;
                // Clears the recorded owner before unlocking with a null owner.
                MutexLock.OWNER.set(mutex, null);
                mutex.unlock(null);
                return UnitValue.INSTANCE;
            default:
                SemaphoreLock semaphore = (SemaphoreLock) this.payload;
                semaphore.release();
                return UnitValue.INSTANCE;
        }
    }

    /**
     * payload must match the type its kind casts to, or invoke throws ClassCastException.
     */
    public ThreeArgFunction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
