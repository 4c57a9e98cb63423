package unnamed;

import java.util.Calendar;

/** Calendar arithmetic for the astronomy: Julian day numbers, zone offsets and calendar days. */
public final class Julian {

    private Julian() {
    }

    /** The Julian day number of the calendar's wall-clock date and time, read as if it were UT. */
    public static double dayNumber(Calendar calendar) {
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))
                / 86_400_000.0 + 2_440_587.5;
    }

    /** The calendar's offset from UT at its time, daylight saving included, in days. */
    public static double zoneOffsetDays(Calendar calendar) {
        return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86_400_000.0;
    }

    /** Whether both calendars show the same date, each in its own time zone. */
    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
