/*
 * Runnable that records and reports one impression for an AdController. When run, it stamps the
 * tracker state with the current wall-clock time and sends a tracking call carrying the stored
 * time, value and payload. It then emits an IMPRESSION event and, unless listeners are suppressed,
 * calls the registered listener.
 */
package unnamed;

public final class ImpressionTask2 implements Runnable {
    public final AdController tracker;
    public final long time;
    public final double value;
    public final Payload request;

    public ImpressionTask2(
            AdController tracker, long time, double value, Payload request) {
        this.tracker = tracker;
        this.time = time;
        this.value = value;
        this.request = request;
    }

    @Override
    public void run() {
        TrackerState trackerState = tracker.state;
        // Calling getClass throws NullPointerException when the tracker has no clock. The
        // timestamp itself comes from System.currentTimeMillis.
        tracker.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // The write is guarded by the state object's own monitor, so readers that lock the same
        // object see a complete update.
        synchronized (trackerState) {
            trackerState.lastImpressionMillis = currentTimeMillis;
        }

        tracker.sendTracking(1, time, value, request, null);
        tracker.notifyEvent(ImpressionType.IMPRESSION);
        if (!tracker.suppressListener) {
            com.five_corp.ad.internal.f impressionListener =
                    (com.five_corp.ad.internal.f) tracker.listeners.listenerRef.get();
            if (impressionListener != null) {
                impressionListener.e();
            }
        }
    }
}
