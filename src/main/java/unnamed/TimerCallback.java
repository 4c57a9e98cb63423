package unnamed;

/** Logs how long the main screen's native ad was seen (kind 0). */
public final class TimerCallback implements ImpressionCallback {

    public final NativeAdManager manager;
    public final int kind;

    public TimerCallback(NativeAdManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void invoke(long visibleMillis, String trigger) {
        Logger.debug(manager, "native ad seen " + visibleMillis + " ms until " + trigger);
    }
}
