package unnamed;

import android.location.Location;

import java.util.GregorianCalendar;

/** The last path computed for one body, with the day and the location it is for. */
public final class PathCache {

    public GregorianCalendar calendar;
    public Location location;
    public CelestialPath path;
}
