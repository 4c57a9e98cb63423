package unnamed;

/** The shared NativeAdCache, made on first use, then kept. */
public final class LazyValue {

    public NativeAdCache value;

    public synchronized NativeAdCache get() {
        if (value == null) {
            value = new NativeAdCache();
        }
        return value;
    }
}
