package unnamed;

/** Application-wide singleton built at start from the application's work queue. */
public final class Throttle {

    public static volatile Throttle instance;
    public static final Object lock = new Object();

    public final Object value;
    public final int kind;

    public Throttle(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
