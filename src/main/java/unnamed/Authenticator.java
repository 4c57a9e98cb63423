package unnamed;

/** The application's work queue, handed to the Throttle singleton. */
public final class Authenticator {

    public final int kind;

    public Authenticator(int kind) {
        this.kind = kind;
    }
}
