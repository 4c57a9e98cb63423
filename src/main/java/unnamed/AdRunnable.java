package unnamed;

/**
 * The native ad's tasks on the main thread. Kind 0: destroy. Kind 1: 30 s after a shown ad, once
 * it has been seen for long enough a new one is requested; until then it is checked again.
 */
public final class AdRunnable implements Runnable {

    public final NativeAdManager manager;
    public final int kind;

    public AdRunnable(NativeAdManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            manager.destroy();
            return;
        }
        if (manager.isAdFresh()) {
            manager.handler.postDelayed(this, 30000L);
            return;
        }
        manager.active = false;
        manager.loadAd(manager.adUnitId, new AdLoadCallback(manager.activity, 16));
    }
}
