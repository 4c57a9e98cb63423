/*
 * Creates threads named "WM.task-" or "androidx.work-", chosen at construction, plus a counter;
 * incrementAndGet numbers from 1 and keeps names distinct across concurrent callers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;

    public final boolean useWorkManagerPrefix;

    public NamedThreadFactory(boolean useWorkManagerPrefix) {
        this.useWorkManagerPrefix = useWorkManagerPrefix;
        this.threadCount = new AtomicInteger(0);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, (useWorkManagerPrefix ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
    }
}
