package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(Object obj, boolean z, int i) {
        this.selector = i;
        this.target = obj;
        this.flag = z;
    }

    @Override 
    public final void run() {
        int mCount = this.selector;
        boolean z = this.flag;
        Object obj = this.target;
        switch (mCount) {
            case 0:
                PlayerHandle handle = (PlayerHandle) ((PropertyDelegate) obj).delegate;
                int i = Registry.code;
                PlayerState state = handle.state;
                if (state.flagEnabled != z) {
                    state.flagEnabled = z;
                    state.listeners.sendEvent(23, new FlagChangedEvent(z));
                    return;
                }
                return;
            default:
                ((LiveDataOps) ((AdData) obj).source).applyFlag(z);
                return;
        }
    }
}
