package unnamed;

/** The moon's phase in fourteen steps of its cycle, from new moon round to the next. */
public enum MoonPhase {
    NEW_MOON,
    WAXING_CRESCENT_EARLY,
    WAXING_CRESCENT,
    WAXING_CRESCENT_LATE,
    FIRST_QUARTER,
    WAXING_GIBBOUS_EARLY,
    WAXING_GIBBOUS_LATE,
    FULL_MOON,
    WANING_GIBBOUS_EARLY,
    WANING_GIBBOUS_LATE,
    LAST_QUARTER,
    WANING_CRESCENT_EARLY,
    WANING_CRESCENT,
    WANING_CRESCENT_LATE
}
