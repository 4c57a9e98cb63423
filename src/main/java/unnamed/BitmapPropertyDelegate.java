package unnamed;

import android.graphics.Bitmap;

import kotlin.reflect.KProperty;

/** A bitmap of the compass face: setting another bitmap asks the view to redraw. */
public final class BitmapPropertyDelegate {

    public final CompassConfig owner;
    public Bitmap bitmap;

    public BitmapPropertyDelegate(CompassConfig owner) {
        this.owner = owner;
    }

    public void setValue(Object thisRef, KProperty property, Bitmap newBitmap) {
        if (bitmap != newBitmap) {
            bitmap = newBitmap;
            if (owner.requestRender != null) {
                owner.requestRender.invoke();
            }
        }
    }
}
