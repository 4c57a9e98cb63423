package unnamed;

/** An astronomical quantity that cannot be had for the time asked. */
public final class SolarException extends Exception {

    public SolarException(String message) {
        super(message);
    }
}
