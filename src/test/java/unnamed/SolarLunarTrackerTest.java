/*
 * Tests SolarLunarTracker directly, without a screen. Its inputs are four MutableLiveData fields
 * the test sets: mode, info shown, enabled and location. The test also fixes the tracker's
 * calendar to a London wall-clock time. tracking() gives it an observer and drains the main
 * looper, after which getValue() holds SunMoonParams. The tests check those params for almanac
 * rise and set times, moon phase by hemisphere, the sun's path, and what is dropped when nothing
 * is shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SolarLunarTrackerTest extends RobolectricCase {

    private static final TimeZone LONDON = TimeZone.getTimeZone("Europe/London");

    private final MutableLiveData<SunMoonMode> mode = new MutableLiveData<>(SunMoonMode.SUN);
    private final MutableLiveData<Boolean> infoShown = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>(true);
    private final MutableLiveData<Location> location = new MutableLiveData<>();

    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static GregorianCalendar london(int month, int day, int hour, int minute) {
        GregorianCalendar calendar = new GregorianCalendar(LONDON);
        // clear() zeroes seconds and milliseconds so the time is exact. The month is lowered by
        // one because Calendar counts months from 0.
        calendar.clear();
        calendar.set(2024, month - 1, day, hour, minute);
        return calendar;
    }

    /** A tracker for the given day, observed as the screen observes it. */
    private SolarLunarTracker tracking(GregorianCalendar day) {
        SolarLunarTracker tracker = new SolarLunarTracker(mode, infoShown, location, enabled, 60_000L);
        tracker.calendar = day;
        // An empty observer is enough because it makes the LiveData active, as the screen's
        // observer would. The idle then runs whatever the main looper holds.
        Observer<SunMoonParams> observer = params -> { };
        tracker.observeForever(observer);
        shadowOf(Looper.getMainLooper()).idle();
        return tracker;
    }

    private static double minutesOfDay(double millis) {
        GregorianCalendar calendar = new GregorianCalendar(LONDON);
        calendar.setTimeInMillis((long) millis);
        // Gives wall-clock minutes in London with seconds as a fraction, so 04:43:30 BST gives
        // 283.5.
        return calendar.get(GregorianCalendar.HOUR_OF_DAY) * 60 + calendar.get(GregorianCalendar.MINUTE)
                + calendar.get(GregorianCalendar.SECOND) / 60.0;
    }

    @Test
    public void londonOnMidsummerDayHasTheAlmanacsTimesAndAFullMoon() {
        location.setValue(at(51.5, -0.13));
        SunMoonParams params = tracking(london(6, 21, 22, 0)).getValue();
        RiseSetTimes times = params.riseSetTimes;
        // The almanac: sunrise 04:43, sunset 21:21, moonrise 21:44, moonset 03:24 (BST)
        assertEquals(4 * 60 + 43, minutesOfDay(times.sunRise), 2);
        assertEquals(21 * 60 + 21, minutesOfDay(times.sunSet), 2);
        assertEquals(21 * 60 + 44, minutesOfDay(times.moonRise), 2);
        assertEquals(3 * 60 + 24, minutesOfDay(times.moonSet), 2);
        assertEquals(MoonPhase.FULL, params.moonPhase);
        assertTrue(params.infoShown);
    }

    @Test
    public void aWaxingCrescentIsLitOnTheOtherSideSouthOfTheEquator() {
        location.setValue(at(51.5, -0.13));
        SolarLunarTracker tracker = tracking(london(6, 9, 13, 0));
        assertEquals(MoonPhase.WAXING_CRESCENT_N, tracker.getValue().moonPhase);
        // Only the location changes, with no call to computeIfReady, so setting that input alone
        // is expected to recompute. Sydney's latitude is negative.
        location.setValue(at(-33.87, 151.21));
        assertEquals(MoonPhase.WAXING_CRESCENT_S, tracker.getValue().moonPhase);
    }

    /** The smallest zenith angle of a path: 90 less the body's highest elevation that day. */
    private static double lowestZenith(CelestialPath path) {
        // Starts above any zenith angle, so an empty path returns 180.
        double lowest = 180.0;
        for (Pair2 point : path.points) {
            lowest = Math.min(lowest, ((Number) point.second).doubleValue());
        }
        return lowest;
    }

    @Test
    public void theSunsPathFollowsTheDayAndThePlace() {
        location.setValue(at(51.5, -0.13));
        SolarLunarTracker tracker = tracking(london(6, 21, 12, 0));
        // at noon on midsummer day the sun stands 90 - 51.5 + 23.44 degrees high
        assertEquals(90 - 61.94, lowestZenith(tracker.getValue().sunPath), 0.3);
        // Setting the plain calendar field notifies nothing, so computeIfReady is called. At
        // December noon the sun stands 90 - 51.5 - 23.44 = 15.06 degrees high.
        tracker.calendar = london(12, 21, 12, 0);
        tracker.computeIfReady();
        assertEquals(90 - 15.06, lowestZenith(tracker.getValue().sunPath), 0.3);
        location.setValue(at(0.0, -0.13));
        // On the equator at the December solstice, the sun's highest point is 23.44 degrees from
        // the zenith.
        assertEquals(23.44, lowestZenith(tracker.getValue().sunPath), 0.3);
    }

    @Test
    public void withNothingToShowTheTrackerHandsOnNoPlace() {
        location.setValue(at(51.5, -0.13));
        mode.setValue(SunMoonMode.NONE);
        infoShown.setValue(false);
        // With mode NONE and the panel hidden, even a known location is expected to be dropped
        // from the params.
        SunMoonParams params = tracking(london(6, 21, 12, 0)).getValue();
        assertNull(params.location);
        assertNull(params.moonPhase);
        assertNull(params.sunPath);
        assertFalse(params.sunShown);
    }
}
