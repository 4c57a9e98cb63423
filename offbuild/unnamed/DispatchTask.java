/*
 * Delivers one load event to the listener of the EventSource held in the delegate, choosing
 * started, completed or canceled by kind. The pair supplies the integer and PeriodKey arguments,
 * and loadInfo and loadData are passed through unchanged.
 */
package unnamed;

import android.util.Pair;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final PropertyDelegate delegate;
    public final Pair periodPair;
    public final LoadInfo loadInfo;
    public final LoadData loadData;

    public DispatchTask(final PropertyDelegate delegate, final Pair periodPair, final LoadInfo loadInfo, final LoadData loadData, final int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.periodPair = periodPair;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
    }

    @Override
    public final void run() {
        // Kind 0 means started and kind 1 completed; every other value, not just 2, falls to
        // canceled, and a wrong pair or delegate type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                ((EventSource)this.delegate.value).listener.onLoadStarted((Integer)this.periodPair.first, (PeriodKey)this.periodPair.second, this.loadInfo, this.loadData);
                return;
            }
            case 1: {
                ((EventSource)this.delegate.value).listener.onLoadCompleted((Integer)this.periodPair.first, (PeriodKey)this.periodPair.second, this.loadInfo, this.loadData);
                return;
            }
            default: {
                ((EventSource)this.delegate.value).listener.onLoadCanceled((Integer)this.periodPair.first, (PeriodKey)this.periodPair.second, this.loadInfo, this.loadData);
                return;
            }
        }
    }
}
