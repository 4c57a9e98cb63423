/*
 * Shape whose measure is the inner shape's measure plus a fixed offset, never below zero.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Objects;

public final class OffsetShape implements Shape {
    public final Shape inner;
    public final float offset;

    public OffsetShape(float radius, Shape inner) {
        // Nested OffsetShapes collapse into one: OffsetShape(2, OffsetShape(3, s)) stores inner s
        // with offset 5, so equals and measure see a single layer.
        while (inner instanceof OffsetShape) {
            OffsetShape unwound = (OffsetShape) inner;
            radius += unwound.offset;
            inner = unwound.inner;
        }

        this.inner = inner;
        this.offset = radius;
    }

    @Override
    public float measure(RectF bounds) {
        // Clamps at zero, e.g. inner 4 with offset -6 measures 0, not -2.
        return Math.max(0.0F, this.inner.measure(bounds) + this.offset);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof OffsetShape)) return false;

        OffsetShape other = (OffsetShape) object;
        return this.inner.equals(other.inner) && this.offset == other.offset;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.inner, this.offset);
    }
}
