package unnamed;

/**
 * A body's track across the sky over a day: points of (azimuth, zenith angle), both in degrees,
 * the zenith angle being 90 less the elevation, as SunMoonDial draws them.
 */
public final class CelestialPath {

    public final Pair2[] points;

    public CelestialPath(Pair2[] points) {
        this.points = points;
    }
}
