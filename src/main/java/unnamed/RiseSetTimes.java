package unnamed;

/** The day's rising and setting of the sun and the moon, in ms since 1970; NaN where there is none. */
public final class RiseSetTimes {

    public final double sunRise;
    public final double sunSet;
    public final double moonRise;
    public final double moonSet;

    public RiseSetTimes(double sunRise, double sunSet, double moonRise, double moonSet) {
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.moonRise = moonRise;
        this.moonSet = moonSet;
    }
}
