/*
 * Settles one DownloadBatch for each requester listed in it, then calls manager.complete on the
 * batch. Kind 0 only removes the batch item from each requester's pending set. Any other kind also
 * appends the item to the requester's queue, first placing a requester whose queue was empty at
 * the front of the manager's loaded or playing deque according to its priority.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

public final class RequestQueueTask implements Runnable {
    public final int kind;
    public final NativeAdManager manager;
    public final DownloadBatch batch;

    public RequestQueueTask(final NativeAdManager manager, final DownloadBatch batch, final int kind) {
        this.kind = kind;
        this.manager = manager;
        this.batch = batch;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        int i = 0;
        final DownloadBatch batch = this.batch;
        final NativeAdManager manager = this.manager;
        switch (kind) {
            case 0: {
                final ArrayList requesters = batch.requesters;
                final int size = requesters.size();
                // The size is read once before the loop, and requesters are visited in list order.
                while (i < size) {
                    final Object o = requesters.get(i);
                    i++;
                    final Requester requester = (Requester) o;
                    final DownloadItem item = batch.item;
                    requester.pendingItems.remove(item);
                }
                // complete runs only after every requester has been updated.
                manager.complete(batch);
                return;
            }
            default: {
                final ArrayList requesters = batch.requesters;
                final int size = requesters.size();
                while (i < size) {
                    final Object o = requesters.get(i);
                    i++;
                    final Requester requester = (Requester) o;
                    // Checked before the append, so only requesters that were idle are put back,
                    // each at most once per run.
                    if (requester.queue.isEmpty()) {
                        // an idle requester goes back to the front of its priority queue
                        final int priority = requester.settings.priority;
                        // Ordinal 0 selects loadedQueue and ordinal 1 playingQueue; any other
                        // ordinal ends in an exception, with priority 1 reported as LOADED and 2
                        // as PLAYING.
                        final int ordinal = PriorityOrdinals.of(priority);
                        Object holder;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                String s;
                                if (priority != 1) {
                                    if (priority != 2) {
                                        throw null;
                                    }
                                    s = "PLAYING";
                                }
                                else {
                                    s = "LOADED";
                                }
                                throw new RuntimeException("Unknown DownloadRequesterPriority: ".concat(s));
                            }
                            holder = manager.playingQueue;
                        }
                        else {
                            holder = manager.loadedQueue;
                        }
                        ((ArrayDeque) ((QueueBox) holder).deque).addFirst(requester);
                    }
                    final DownloadItem item = batch.item;
                    requester.pendingItems.remove(item);
                    requester.queue.addLast(item);
                }
                manager.complete(batch);
                return;
            }
        }
    }
}
