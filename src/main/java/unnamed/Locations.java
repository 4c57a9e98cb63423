package unnamed;

import android.location.Location;

/** Comparing locations. */
public final class Locations {

    /** Within this many degrees of latitude and longitude (about a kilometre) places count as one. */
    public static final double NEAR_DEGREES = 0.01;

    private Locations() {
    }

    /** The same place: exactly, or when not exact, within NEAR_DEGREES both ways. */
    public static boolean matches(Location first, Location second, boolean exact) {
        double tolerance = exact ? 0.0 : NEAR_DEGREES;
        return Math.abs(first.getLatitude() - second.getLatitude()) <= tolerance
                && Math.abs(first.getLongitude() - second.getLongitude()) <= tolerance;
    }
}
