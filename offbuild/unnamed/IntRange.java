/*
 * Int range compared and hashed only by first and last, and empty whenever first exceeds last.
 */
package unnamed;

public final class IntRange extends IntProgression {
    /**
     * Empty because first 1 exceeds last 0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntRange)) {
            return false;
        }
        // Two empty ranges are equal whatever their bounds, e.g. 5..2 equals 1..0, and step is
        // never compared.
        if (!isEmpty() || !((IntRange) obj).isEmpty()) {
            IntRange intRange = (IntRange) obj;
            if (this.first != intRange.first || this.last != intRange.last) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // All empty ranges hash to -1, agreeing with equals.
        if (isEmpty()) {
            return -1;
        }
        // E.g. 2..5 hashes to 2*31+5 = 67.
        return (this.first * 31) + this.last;
    }

    @Override // unnamed.IntProgression
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
