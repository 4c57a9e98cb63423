package unnamed;

/** Hears how long an ad view was seen (ms) when its tracking stops, and why it stopped. */
public interface ImpressionCallback {

    void invoke(long visibleMillis, String trigger);
}
