package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An ad request asked for off the main thread, made again on it (kind 2). */
public final class LoadAdTask implements Runnable {

    public final NativeAdManager manager;
    public final String adUnitId;
    public final Function0<Unit> onLoaded;
    public final int kind;

    public LoadAdTask(NativeAdManager manager, String adUnitId, Function0<Unit> onLoaded, int kind) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.onLoaded = onLoaded;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.loadAd(adUnitId, onLoaded);
    }
}
