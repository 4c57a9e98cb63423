/*
 * Time mark holding a raw monotonic-clock reading. It is ordered by the duration between two
 * readings, computed with saturating arithmetic. Readings of Long.MAX_VALUE or Long.MIN_VALUE are
 * handled as infinite, so comparisons and elapsed-time results never overflow. equals and hashCode
 * use only the reading.
 */
package unnamed;

public final class ValueTimeMark implements TimeMarkSource, Comparable {
    public final long reading;

    public ValueTimeMark(long reading) {
        this.reading = reading;
    }

    @Override
    public int compareTo(Object other) {
        ValueTimeMark otherMark = (ValueTimeMark) other;
        long otherReading = otherMark.reading;
        int clockMode = MonotonicClock.mode;
        long difference;
        // A reading of Long.MAX_VALUE or Long.MIN_VALUE stands for an infinite mark
        if ((otherReading - 1L | 1L) == Long.MAX_VALUE) {
            if (this.reading == otherReading) {
                difference = 0L;
            } else {
                // If only the other mark is infinite, the sign comes from negating that infinity.
                // This mark is ahead of a past infinity and behind a future one.
                difference = Durations.negate(DurationMath.infiniteFrom(otherReading));
            }
        } else {
            // For finite readings the difference is this minus other. For example, readings 5 and
            // 3 give 2, and compareTo returns a positive value.
            difference = (this.reading - 1L | 1L) == Long.MAX_VALUE
                    ? DurationMath.infiniteFrom(this.reading)
                    : DurationMath.saturatingDiff(this.reading, otherReading);
        }
        return Durations.compare(difference, 0L);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueTimeMark && this.reading == ((ValueTimeMark)other).reading;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.reading);
    }

    @Override
    public String toString() {
        return "ValueTimeMark(reading=" + this.reading + ")";
    }

    /**
     * Returns now minus reading, so a reading of 100 read at 250 gives 150. An infinite reading
     * instead gives the negated infinity, with no subtraction.
     */
    public static long timeSince(long reading) {
        long now = MonotonicClock.read();
        if ((1L | reading - 1L) == Long.MAX_VALUE) {
            return Durations.negate(DurationMath.infiniteFrom(reading));
        }
        return DurationMath.saturatingDiff(now, reading);
    }
}
