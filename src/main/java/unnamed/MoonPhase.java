package unnamed;

import com.evlezo.compass2d.R;

/**
 * The moon's phase in fourteen values: new and full, and the waxing and waning crescent, quarter
 * and gibbous as seen from the northern (N) or the southern (S) hemisphere, where the lit side is
 * the other one. Each has its name and its picture on the dial.
 */
public enum MoonPhase {
    NEW(R.string.moon_phase_new, R.drawable.moon_new),
    WAXING_CRESCENT_N(R.string.moon_phase_waxing_crescent, R.drawable.moon_crescent),
    WAXING_CRESCENT_S(R.string.moon_phase_waxing_crescent, R.drawable.moon_crescent),
    WAXING_QUARTER_N(R.string.moon_phase_first_quarter, R.drawable.moon_quarter),
    WAXING_QUARTER_S(R.string.moon_phase_first_quarter, R.drawable.moon_quarter),
    WAXING_GIBBOUS_N(R.string.moon_phase_waxing_gibbous, R.drawable.moon_gibbous),
    WAXING_GIBBOUS_S(R.string.moon_phase_waxing_gibbous, R.drawable.moon_gibbous),
    FULL(R.string.moon_phase_full, R.drawable.moon_full),
    WANING_GIBBOUS_N(R.string.moon_phase_waning_gibbous, R.drawable.moon_gibbous),
    WANING_GIBBOUS_S(R.string.moon_phase_waning_gibbous, R.drawable.moon_gibbous),
    WANING_QUARTER_N(R.string.moon_phase_last_quarter, R.drawable.moon_quarter),
    WANING_QUARTER_S(R.string.moon_phase_last_quarter, R.drawable.moon_quarter),
    WANING_CRESCENT_N(R.string.moon_phase_waning_crescent, R.drawable.moon_crescent),
    WANING_CRESCENT_S(R.string.moon_phase_waning_crescent, R.drawable.moon_crescent);

    public final int nameId;
    public final int bitmapId;

    MoonPhase(int nameId, int bitmapId) {
        this.nameId = nameId;
        this.bitmapId = bitmapId;
    }
}
