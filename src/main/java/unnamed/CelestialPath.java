package unnamed;

/** A body's track across the sky over a day: points of (azimuth, elevation), both in degrees. */
public final class CelestialPath {

    public final Pair2[] points;

    public CelestialPath(Pair2[] points) {
        this.points = points;
    }
}
