/*
 * Reacts to the end of an asynchronous font load for a TextDrawableState. On success or failure it
 * marks the cached text width as stale and asks the LabelDrawable still held by drawableRef, if
 * any, to redraw. A load reported as synchronous returns early and changes nothing. When
 * drawableRef yields null, only the flag is set.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class FontCallback extends FontLoadCallback {
    public final TextDrawableState target;

    public FontCallback(final TextDrawableState target) {
        this.target = target;
    }

    @Override
    public void onFontLoaded(final Typeface typeface, final boolean synchronous) {
        if (synchronous) {
            return;
        }
        this.target.textWidthDirty = true;
        final Drawable drawable = (LabelDrawable)this.target.drawableRef.get();
        if (drawable == null) {
            return;
        }
        drawable.invalidateSelf();
    }

    @Override
    public void onFontFailed(final int reason) {
        this.target.textWidthDirty = true;
        final Drawable drawable = (LabelDrawable)this.target.drawableRef.get();
        if (drawable == null) {
            return;
        }
        drawable.invalidateSelf();
    }
}
