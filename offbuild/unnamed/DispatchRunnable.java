/*
 * Applies a boolean to a target object, using one of two update paths chosen by the selector at
 * construction.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(Object target, boolean flag, int selector) {
        this.selector = selector;
        this.target = target;
        this.flag = flag;
    }

    @Override 
    public final void run() {
        boolean flag = this.flag;
        Object target = this.target;
        // Selector 0 treats the target as a PropertyDelegate wrapping a PlayerHandle; any other
        // selector treats it as AdData and passes the flag to its source's applyFlag.
        switch (this.selector) {
            case 0:
                PlayerHandle handle = (PlayerHandle) ((PropertyDelegate) target).delegate;
                int i = Registry.code;
                PlayerState state = handle.state;
                // Only a real change stores the flag and sends event 23 with a FlagChangedEvent,
                // so setting the same value again notifies no listener.
                if (state.flagEnabled != flag) {
                    state.flagEnabled = flag;
                    state.listeners.sendEvent(23, new FlagChangedEvent(flag));
                    return;
                }
                return;
            default:
                ((LiveDataOps) ((AdData) target).source).applyFlag(flag);
                return;
        }
    }
}
