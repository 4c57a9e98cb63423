/*
 * Merges four LiveData sources (tracked body, info-shown flag, enabled flag and device location)
 * and publishes SunMoonParams holding rise and set times, moon phase, sun or moon paths and the
 * location to show. Each source is observed through a TrackerUpdate tagged 0 to 3. While observers
 * are active and the inputs allow, launchIfNeeded starts one TrackerTask on the main dispatcher
 * under a supervisor job. recalculate reads every field, works on clones of the optional calendar
 * or on the current time, and reuses per-day paths from shared caches.
 */
package unnamed;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.GregorianCalendar;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Acts as its own coroutine scope, so any job launched from it shares the supervisor context built
 * in the constructor.
 */
public final class SolarLunarTracker extends MediatorLiveData<SunMoonParams> implements CoroutineScope
{
    /**
     * A supervisor job plus the main dispatcher, so a failing child does not cancel the scope and
     * children run on the main thread.
     */
    public final CoroutineContext context;
    /** The refresh period of TrackerTask, in milliseconds. */
    public final long refreshMillis;
    /**
     * Null until its source first emits; computeIfReady waits for this, trackedBody and enabled.
     */
    public Boolean showSunMoonInfo;
    public SunMoonMode trackedBody;
    public Boolean enabled;
    /**
     * Null means no fix yet: launchIfNeeded does nothing, and recalculate leaves times, phase and
     * paths null.
     */
    public Location location;
    /**
     * The running tracker coroutine, or null after going inactive; it is checked so a second
     * launch is not started while one is active.
     */
    public Job job;
    /**
     * Optional time to compute for; when null, each calculation uses the current time. It is only
     * cloned here, never changed.
     */
    public GregorianCalendar calendar;
    
    public SolarLunarTracker(final LiveData<SunMoonMode> bodySource, final LiveData<Boolean> infoShownSource, final LiveData<Location> locationSource, final LiveData<Boolean> enabledSource, final long refreshMillis) {
        super();
        // Null sources fail fast with NullPointerException before any source is added.
        bodySource.getClass();
        infoShownSource.getClass();
        locationSource.getClass();
        enabledSource.getClass();
        this.refreshMillis = refreshMillis;
        final CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        this.context = supervisor.plus(Dispatchers.getMain());
        // Tags 0 to 3 go to the body, info-shown, enabled and location sources, in that order.
        this.addSource(bodySource, new ObserverAdapter(new TrackerUpdate(this, 0), 11));
        this.addSource(infoShownSource, new ObserverAdapter(new TrackerUpdate(this, 1), 11));
        this.addSource(enabledSource, new ObserverAdapter(new TrackerUpdate(this, 2), 11));
        this.addSource(locationSource, new ObserverAdapter(new TrackerUpdate(this, 3), 11));
    }
    
    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
    
    /**
     * Gaining an observer may satisfy the last missing condition, so a launch is tried here.
     */
    @Override
    public final void onActive() {
        super.onActive();
        this.launchIfNeeded();
    }
    
    @Override
    public final void onInactive() {
        // Cancels the supervisor's children but not the supervisor itself, so the scope can launch
        // again later; clearing job lets launchIfNeeded start fresh.
        JobKt.cancelChildren(this.context, null);
        this.job = null;
        super.onInactive();
    }
    
    /**
     * Launches only with active observers, a location, enabled equal to TRUE, and either info
     * shown or a body other than NONE; a null info or enabled flag counts as false.
     */
    public final void launchIfNeeded() {
        if (!this.hasActiveObservers()) {
            return;
        }
        if (this.location == null) {
            return;
        }
        if (!Intrinsics.areEqual(this.showSunMoonInfo, Boolean.TRUE) && this.trackedBody == SunMoonMode.NONE) {
            return;
        }
        if (!Intrinsics.areEqual(this.enabled, Boolean.TRUE)) {
            return;
        }
        final Job job = this.job;
        if (job != null && job.isActive()) {
            Logger.debug(this, "solar lunar job still ongoing");
            return;
        }
        Logger.debug(this, "solar lunar job launched");
        // The new job is stored so later calls can see that it is still active.
        this.job = CoroutineLauncher.launch(this, null, null, new TrackerTask(this, null), 3);
    }
    
    /**
     * Builds a complete SunMoonParams from the current fields and passes it to setValue, which
     * LiveData allows only on the main thread.
     */
    public final void recalculate() {
        final AstroCalculator calculator = AstroCalculator.INSTANCE;
        final Boolean isTrue = Boolean.TRUE;
        // Rise and set times are computed whenever a location exists; infoShown tells consumers
        // whether to display them.
        final boolean infoShown = Intrinsics.areEqual(this.showSunMoonInfo, isTrue) && Intrinsics.areEqual(this.enabled, isTrue);
        final Location location = this.location;
        RiseSetTimes riseSetTimes;
        if (location != null) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            final GregorianCalendar calendar = this.calendar;
            Object copy;
            // Each calculation clones the calendar so the calculator works on its own copy; a null
            // calendar falls back to new GregorianCalendar, the current time.
            if (calendar != null) {
                copy = calendar.clone();
            }
            else {
                copy = null;
            }
            GregorianCalendar sunCalendar;
            if (copy instanceof GregorianCalendar) {
                sunCalendar = (GregorianCalendar) copy;
            }
            else {
                sunCalendar = null;
            }
            // The first call passes true and fills the sun slots, and the second passes false and
            // fills the moon slots.
            final Pair2 sunTimes = calculator.riseAndSet(true, latitude, longitude, sunCalendar == null ? new GregorianCalendar() : sunCalendar);
            final double sunStart = ((Number) sunTimes.first).doubleValue();
            final double sunEnd = ((Number) sunTimes.second).doubleValue();
            Object moonCopy;
            if (calendar != null) {
                moonCopy = calendar.clone();
            }
            else {
                moonCopy = null;
            }
            GregorianCalendar moonCalendar;
            if (moonCopy instanceof GregorianCalendar) {
                moonCalendar = (GregorianCalendar) moonCopy;
            }
            else {
                moonCalendar = null;
            }
            final Pair2 moonTimes = calculator.riseAndSet(false, latitude, longitude, moonCalendar == null ? new GregorianCalendar() : moonCalendar);
            final double moonStart = ((Number) moonTimes.first).doubleValue();
            final double moonEnd = ((Number) moonTimes.second).doubleValue();
            riseSetTimes = new RiseSetTimes(sunStart, sunEnd, moonStart, moonEnd);
        }
        else {
            riseSetTimes = null;
        }
        final boolean showInfo = Intrinsics.areEqual(this.showSunMoonInfo, isTrue);
        final SunMoonMode moon = SunMoonMode.MOON;
        MoonPhase moonPhase;
        // The phase is computed only when enabled is TRUE and either info is shown or the moon is
        // tracked; otherwise it is null.
        if (!showInfo && this.trackedBody != moon || !Intrinsics.areEqual(this.enabled, isTrue)) {
            moonPhase = null;
        }
        else {
            final GregorianCalendar calendar = this.calendar;
            Object copy;
            if (calendar != null) {
                copy = calendar.clone();
            }
            else {
                copy = null;
            }
            GregorianCalendar phaseCalendar;
            if (copy instanceof GregorianCalendar) {
                phaseCalendar = (GregorianCalendar) copy;
            }
            else {
                phaseCalendar = null;
            }
            if (phaseCalendar == null) {
                phaseCalendar = new GregorianCalendar();
            }
            // Julian centuries since J2000
            final double centuries = (Julian.dayNumber(phaseCalendar) - Julian.zoneOffsetDays(phaseCalendar) - 2.451545E06) / 36525.0;
            final MoonPhaseAngle phaseAngle = new MoonPhaseAngle(centuries);
            double angle = Double.NaN;
            try {
                angle = phaseAngle.computeAngle();
            }
            catch (final SolarException ex) {
                // the angle stays NaN, which ends in FULL below
            }
            final Location current = this.location;
            // Without a location the phase is null, because the hemisphere decides which variant
            // is used.
            if (current != null) {
                // A latitude of exactly 0 counts as northern.
                final boolean north = current.getLatitude() >= 0.0;
                moonPhase = MoonPhase.FULL;
                // Bounds are checked in ascending order: for example, an angle of 2.0 passes 1.63
                // but not 2.94, giving the waxing crescent for the hemisphere, while angles from
                // 6.08 upward stay FULL.
                if (!(angle < 0.20033484232312)) {
                    if (angle < 1.51076026834962) {
                        moonPhase = north ? MoonPhase.WAXING_GIBBOUS_N : MoonPhase.WAXING_GIBBOUS_S;
                    }
                    else if (angle < 1.63083238524018) {
                        moonPhase = north ? MoonPhase.WAXING_QUARTER_N : MoonPhase.WAXING_QUARTER_S;
                    }
                    else if (angle < 2.94125781126667) {
                        moonPhase = north ? MoonPhase.WAXING_CRESCENT_N : MoonPhase.WAXING_CRESCENT_S;
                    }
                    else if (angle < 3.34192749591291) {
                        moonPhase = MoonPhase.NEW;
                    }
                    else if (angle < 4.65235292193941) {
                        moonPhase = north ? MoonPhase.WANING_CRESCENT_N : MoonPhase.WANING_CRESCENT_S;
                    }
                    else if (angle < 4.77242503882997) {
                        moonPhase = north ? MoonPhase.WANING_QUARTER_N : MoonPhase.WANING_QUARTER_S;
                    }
                    else if (angle < 6.08285046485647) {
                        moonPhase = north ? MoonPhase.WANING_GIBBOUS_N : MoonPhase.WANING_GIBBOUS_S;
                    }
                }
            }
            else {
                moonPhase = null;
            }
        }
        final SunMoonMode body = this.trackedBody;
        final SunMoonMode sun = SunMoonMode.SUN;
        // Each flag needs enabled equal to TRUE and the matching body, so at most one of the two
        // can be true.
        final boolean sunShown = body == sun && Intrinsics.areEqual(this.enabled, Boolean.TRUE);
        final boolean moonShown = this.trackedBody == moon && Intrinsics.areEqual(this.enabled, Boolean.TRUE);
        Location sunLocation;
        CelestialPath sunPath;
        // The sun path is built only for a tracked sun with enabled TRUE and a location; otherwise
        // it stays null.
        if (this.trackedBody == sun && Intrinsics.areEqual(this.enabled, Boolean.TRUE) && (sunLocation = this.location) != null) {
            final GregorianCalendar calendar = this.calendar;
            Object copy;
            if (calendar != null) {
                copy = calendar.clone();
            }
            else {
                copy = null;
            }
            GregorianCalendar pathCalendar;
            if (copy instanceof GregorianCalendar) {
                pathCalendar = (GregorianCalendar) copy;
            }
            else {
                pathCalendar = null;
            }
            final GregorianCalendar dayCalendar = pathCalendar == null ? new GregorianCalendar() : pathCalendar;
            // PathCaches.sun is a shared cache, so a path for the same day and location is reused
            // across recalculations and across trackers.
            final PathCache cache = PathCaches.sun;
            final GregorianCalendar cachedCalendar = cache.calendar;
            Location cachedLocation;
            // A hit needs a cached calendar on the same day and a cached location that
            // Locations.matches accepts; any miss recomputes the path.
            if (cachedCalendar != null && Julian.isSameDay(cachedCalendar, dayCalendar) && (cachedLocation = cache.location) != null && Locations.matches(cachedLocation, sunLocation, false)) {
                sunPath = cache.path;
            }
            else {
                Logger.debug(this, "calculate sun path");
                // The cache stores a clone of the day calendar because dayCalendar is then handed
                // to the calculator.
                cache.location = sunLocation;
                cache.calendar = (GregorianCalendar) dayCalendar.clone();
                sunPath = calculator.path(true, sunLocation.getLatitude(), sunLocation.getLongitude(), dayCalendar);
                cache.path = sunPath;
            }
        }
        else {
            sunPath = null;
        }
        Location moonLocation;
        CelestialPath moonPath;
        // Same caching as the sun path, but through PathCaches.moon, so sun and moon entries never
        // overwrite each other.
        if (this.trackedBody == moon && Intrinsics.areEqual(this.enabled, Boolean.TRUE) && (moonLocation = this.location) != null) {
            final GregorianCalendar calendar = this.calendar;
            Object copy;
            if (calendar != null) {
                copy = calendar.clone();
            }
            else {
                copy = null;
            }
            GregorianCalendar pathCalendar;
            if (copy instanceof GregorianCalendar) {
                pathCalendar = (GregorianCalendar) copy;
            }
            else {
                pathCalendar = null;
            }
            final GregorianCalendar dayCalendar = pathCalendar == null ? new GregorianCalendar() : pathCalendar;
            final PathCache cache = PathCaches.moon;
            final GregorianCalendar cachedCalendar = cache.calendar;
            Location cachedLocation;
            if (cachedCalendar != null && Julian.isSameDay(cachedCalendar, dayCalendar) && (cachedLocation = cache.location) != null && Locations.matches(cachedLocation, moonLocation, false)) {
                moonPath = cache.path;
            }
            else {
                Logger.debug(this, "calculate moon path");
                cache.location = moonLocation;
                cache.calendar = (GregorianCalendar) dayCalendar.clone();
                moonPath = calculator.path(false, moonLocation.getLatitude(), moonLocation.getLongitude(), dayCalendar);
                cache.path = moonPath;
            }
        }
        else {
            moonPath = null;
        }
        // The location is published under the same info, body and enabled conditions that
        // launchIfNeeded checks; otherwise it is null.
        final Location shownLocation = !Intrinsics.areEqual(this.showSunMoonInfo, Boolean.TRUE) && this.trackedBody == SunMoonMode.NONE || !Intrinsics.areEqual(this.enabled, Boolean.TRUE) ? null : this.location;
        this.setValue(new SunMoonParams(infoShown, riseSetTimes, moonPhase, sunShown, moonShown, sunPath, moonPath, shownLocation));
    }
    
    /**
     * Runs only after the info, body and enabled sources have each given a non-null value; the
     * location may still be null.
     */
    public final void computeIfReady() {
        if (this.showSunMoonInfo != null && this.trackedBody != null && this.enabled != null) {
            this.recalculate();
        }
    }
}
