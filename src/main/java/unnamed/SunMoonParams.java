package unnamed;

import android.location.Location;

/**
 * What SolarLunarTracker hands on: for the info panel whether it shows, the rise and set times and
 * the moon phase; for the dial whether it follows the sun or the moon and their paths of the day;
 * and the location all of it is for (null when nothing is to be shown). Nulls are values not had.
 */
public final class SunMoonParams {

    public final boolean infoShown;
    public final RiseSetTimes riseSetTimes;
    public final MoonPhase moonPhase;
    public final boolean sunShown;
    public final boolean moonShown;
    public final CelestialPath sunPath;
    public final CelestialPath moonPath;
    public final Location location;

    public SunMoonParams(boolean infoShown, RiseSetTimes riseSetTimes, MoonPhase moonPhase, boolean sunShown,
            boolean moonShown, CelestialPath sunPath, CelestialPath moonPath, Location location) {
        this.infoShown = infoShown;
        this.riseSetTimes = riseSetTimes;
        this.moonPhase = moonPhase;
        this.sunShown = sunShown;
        this.moonShown = moonShown;
        this.sunPath = sunPath;
        this.moonPath = moonPath;
        this.location = location;
    }
}
