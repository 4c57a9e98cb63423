/*
 * Immutable, serializable pair of two objects, either of which may be null. Equality compares both
 * elements with null-safe equals. The hash combines both element hashes, and toString prints the
 * pair as "(first, second)". Serialization succeeds only if both elements are themselves
 * serializable.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair2 implements Serializable {
    public final Object first;

    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Pair2)) {
            return false;
        } else {
            Pair2 other = (Pair2) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first argument.
            if (!Intrinsics.areEqual(this.first, other.first)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.second, other.second);
            }
        }
    }

    @Override
    public int hashCode() {
        Object value = this.first;
        // A null element contributes 0. For example, first hashing to 2 and second to 5 gives 2 *
        // 31 + 5 = 67, and a pair of two nulls hashes to 0.
        int hash = (value == null ? 0 : value.hashCode()) * 31;
        value = this.second;

        return hash + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
