package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Where the sun and the moon stand in the sky of a place, when they rise and set on a day, and
 * their path across that day. Low-precision standard formulas: the sun's after Meeus (about 0.01
 * degree), the moon's the Astronomical Almanac's short series (about 0.3 degree). Elevations are
 * geometric, of the body's centre as seen from the earth's centre; a body rises and sets when its
 * centre crosses its horizon altitude, which takes in refraction, the semi-diameter and, for the
 * moon, its parallax.
 */
public final class AstroCalculator {

    public static final AstroCalculator INSTANCE = new AstroCalculator();
    public static final double SUN_HORIZON = -0.83333;
    public static final double MOON_HORIZON = 0.125;
    /** The path's spacing and the rise and set search's first step: ten minutes. */
    public static final long STEP_MILLIS = 600_000L;

    private AstroCalculator() {
    }

    /** Julian centuries since J2000.0 of a time in milliseconds since 1970 (UT). */
    public static double centuries(double millis) {
        return (millis / 86_400_000.0 + 2_440_587.5 - 2_451_545.0) / 36_525.0;
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    /** Ecliptic longitude and latitude of the sun or the moon, in degrees. */
    static double[] ecliptic(boolean sun, double t) {
        if (sun) {
            double mean = 280.46646 + 36_000.76983 * t + 0.0003032 * t * t;
            double anomaly = 357.52911 + 35_999.05029 * t - 0.0001537 * t * t;
            double centre = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(anomaly)
                    + (0.019993 - 0.000101 * t) * sin(2 * anomaly) + 0.000289 * sin(3 * anomaly);
            double node = 125.04 - 1934.136 * t;
            return new double[]{mean + centre - 0.00569 - 0.00478 * sin(node), 0.0};
        }
        double longitude = 218.32 + 481_267.883 * t + 6.29 * sin(134.9 + 477_198.85 * t)
                - 1.27 * sin(259.2 - 413_335.38 * t) + 0.66 * sin(235.7 + 890_534.23 * t)
                + 0.21 * sin(269.9 + 954_397.70 * t) - 0.19 * sin(357.5 + 35_999.05 * t)
                - 0.11 * sin(186.6 + 966_404.05 * t);
        double latitude = 5.13 * sin(93.3 + 483_202.03 * t) + 0.28 * sin(228.2 + 960_400.87 * t)
                - 0.28 * sin(318.3 + 6003.18 * t) - 0.17 * sin(217.6 - 407_332.20 * t);
        return new double[]{longitude, latitude};
    }

    /** Azimuth (from north, eastwards, 0 to 360) and elevation in degrees at a time (ms since 1970). */
    static double[] horizontal(boolean sun, double latitude, double longitude, double millis) {
        double t = centuries(millis);
        double[] ecliptic = ecliptic(sun, t);
        double obliquity = 23.439291 - 0.0130042 * t;
        double lambda = ecliptic[0];
        double beta = ecliptic[1];
        double rightAscension = Math.toDegrees(Math.atan2(sin(lambda) * cos(obliquity)
                - Math.tan(Math.toRadians(beta)) * sin(obliquity), cos(lambda)));
        double declination = Math.toDegrees(Math.asin(sin(beta) * cos(obliquity)
                + cos(beta) * sin(obliquity) * sin(lambda)));
        double days = t * 36_525.0;
        double siderealTime = 280.46061837 + 360.98564736629 * days + 0.000387933 * t * t;
        double hourAngle = siderealTime + longitude - rightAscension;
        double elevation = Math.toDegrees(Math.asin(sin(latitude) * sin(declination)
                + cos(latitude) * cos(declination) * cos(hourAngle)));
        double azimuth = Math.toDegrees(Math.atan2(-cos(declination) * sin(hourAngle),
                sin(declination) * cos(latitude) - cos(declination) * sin(latitude) * cos(hourAngle)));
        return new double[]{(azimuth % 360.0 + 360.0) % 360.0, elevation};
    }

    /** The body's azimuth and elevation (degrees, as Doubles) at a place and time. */
    public Pair2 position(boolean sun, double latitude, double longitude, Calendar time) {
        double[] position = horizontal(sun, latitude, longitude, time.getTimeInMillis());
        return new Pair2(position[0], position[1]);
    }

    /** Midnight starting the calendar's day and the next, in its own time zone (ms since 1970). */
    private static long[] dayBounds(GregorianCalendar day) {
        GregorianCalendar start = (GregorianCalendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long begin = start.getTimeInMillis();
        start.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{begin, start.getTimeInMillis()};
    }

    /**
     * The first rising and the first setting within the calendar's day (local midnight to
     * midnight), as milliseconds since 1970 (Doubles); NaN where the body does not rise or set
     * that day.
     */
    public Pair2 riseAndSet(boolean sun, double latitude, double longitude, GregorianCalendar day) {
        long[] bounds = dayBounds(day);
        double horizon = sun ? SUN_HORIZON : MOON_HORIZON;
        double rise = Double.NaN;
        double set = Double.NaN;
        double before = horizontal(sun, latitude, longitude, bounds[0])[1] - horizon;
        for (long from = bounds[0]; from < bounds[1] && (Double.isNaN(rise) || Double.isNaN(set)); from += STEP_MILLIS) {
            long to = Math.min(from + STEP_MILLIS, bounds[1]);
            double after = horizontal(sun, latitude, longitude, to)[1] - horizon;
            if (before < 0 && after >= 0 && Double.isNaN(rise)) {
                rise = crossing(sun, latitude, longitude, horizon, from, to);
            } else if (before >= 0 && after < 0 && Double.isNaN(set)) {
                set = crossing(sun, latitude, longitude, horizon, from, to);
            }
            before = after;
        }
        return new Pair2(rise, set);
    }

    /** Halves the interval round the horizon crossing down to a second. */
    private static double crossing(boolean sun, double latitude, double longitude, double horizon, double from, double to) {
        boolean risingAtStart = horizontal(sun, latitude, longitude, from)[1] < horizon;
        while (to - from > 1000.0) {
            double middle = (from + to) / 2.0;
            boolean below = horizontal(sun, latitude, longitude, middle)[1] < horizon;
            if (below == risingAtStart) {
                from = middle;
            } else {
                to = middle;
            }
        }
        return Math.rint((from + to) / 2.0);
    }

    /**
     * The body's track over the calendar's day, every ten minutes from midnight to midnight: points
     * of (azimuth, zenith angle) in degrees, the zenith angle being 90 less the elevation.
     */
    public CelestialPath path(boolean sun, double latitude, double longitude, GregorianCalendar day) {
        long[] bounds = dayBounds(day);
        List<Pair2> points = new ArrayList<>();
        for (long time = bounds[0]; time <= bounds[1]; time += STEP_MILLIS) {
            double[] position = horizontal(sun, latitude, longitude, time);
            points.add(new Pair2(position[0], 90.0 - position[1]));
        }
        return new CelestialPath(points.toArray(new Pair2[0]));
    }
}
