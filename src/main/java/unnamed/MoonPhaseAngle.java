package unnamed;

/**
 * The moon's phase angle (Meeus, Astronomical Algorithms, ch. 48), the angle sun–moon–earth, in
 * radians from 0 to 2π: 0 at full moon and π at new moon. While the moon waxes it falls from π to 0
 * (π/2 at first quarter); while it wanes it goes on from 2π down to π (3π/2 at last quarter).
 */
public final class MoonPhaseAngle {

    /** Julian centuries since J2000.0. */
    public final double centuries;

    public MoonPhaseAngle(double centuries) {
        this.centuries = centuries;
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    /** The phase angle in radians, 0 to 2π; a time that gives no finite angle is refused. */
    public double computeAngle() throws SolarException {
        double t = centuries;
        double elongation = 297.8501921 + 445_267.1114034 * t - 0.0018819 * t * t + t * t * t / 545_868.0
                - t * t * t * t / 113_065_000.0;
        double sunAnomaly = 357.5291092 + 35_999.0502909 * t - 0.0001536 * t * t + t * t * t / 24_490_000.0;
        double moonAnomaly = 134.9633964 + 477_198.8675055 * t + 0.0087414 * t * t + t * t * t / 69_699.0
                - t * t * t * t / 14_712_000.0;
        double angle = 180.0 - elongation - 6.289 * sin(moonAnomaly) + 2.100 * sin(sunAnomaly)
                - 1.274 * sin(2 * elongation - moonAnomaly) - 0.658 * sin(2 * elongation)
                - 0.214 * sin(2 * moonAnomaly) - 0.110 * sin(elongation);
        if (Double.isNaN(angle) || Double.isInfinite(angle)) {
            throw new SolarException("no moon phase at " + t + " centuries");
        }
        return Math.toRadians((angle % 360.0 + 360.0) % 360.0);
    }
}
