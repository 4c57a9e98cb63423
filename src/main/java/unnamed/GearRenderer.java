package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;

/** One layer of the compass face, drawn in order by CompassView. */
public interface GearRenderer {

    /** Whether the view turns the canvas by the heading before this layer draws. */
    boolean rotatesWithCompass();

    void onSizeChanged(int width, int height);

    /** Draws the layer; rotation is the heading in degrees. */
    void draw(Canvas canvas, float rotation);

    /** The night-vision filter, or null for the normal colours. */
    void setColorFilter(ColorMatrixColorFilter filter);
}
