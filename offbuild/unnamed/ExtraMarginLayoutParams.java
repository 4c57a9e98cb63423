/*
 * Margin layout params that add two int fields, offset and slot, for a custom ViewGroup. The
 * constructors mirror the platform ones for inflation from XML, explicit sizes and conversion from
 * other params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtraMarginLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Every constructor except the copy constructor leaves this at 0.
     */
    public int offset = 0;
    public int slot;
    public ExtraMarginLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtraMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtraMarginLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtraMarginLayoutParams(ExtraMarginLayoutParams source) {
        // The superclass copies the size and margins; offset is then carried over from the source.
        super(source);

        this.offset = source.offset;
    }
}
