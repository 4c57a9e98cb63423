/*
 * Draws a fixed red triangle at the top centre of the compass view. draw ignores the rotation
 * argument, and the path is rebuilt from the width alone on each size change.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;

/** The lubber line: a fixed mark at the top of the dial that the heading is read against. */
public final class OverlayRenderer implements GearRenderer {

    public final CompassView view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path lubber = new Path();

    public OverlayRenderer(CompassView view) {
        this.view = view;
        paint.setColor(0xFFD32F2F);
    }

    @Override
    public boolean rotatesWithCompass() {
        return false;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Example: a width of 1000 puts the tip at (500, 75) and the base corners at (470, 20) and
        // (530, 20).
        float center = width / 2.0f;
        float half = width * 0.03f;
        lubber.reset();
        lubber.moveTo(center, width * 0.075f);
        lubber.lineTo(center - half, width * 0.02f);
        lubber.lineTo(center + half, width * 0.02f);
        lubber.close();
    }

    @Override
    public void draw(Canvas canvas, float rotation) {
        canvas.drawPath(lubber, paint);
    }

    @Override
    public void setColorFilter(ColorMatrixColorFilter filter) {
        paint.setColorFilter(filter);
    }
}
