/*
 * Draws a compass dial: a filled disc, an outline ring and, when ticks are on, short tick marks
 * rotated around the centre. onSizeChanged must run before draw, because it sets the centre,
 * stroke widths and tick endpoints from the view width. Colours are read from the CompassView
 * model on every draw, and setColorFilter applies one filter to both paints.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class DialRenderer implements GearRenderer {
    public final Paint tickPaint;
    public float circleDiameter;
    public float centerX;
    public float centerY;
    public final CompassView model;
    public float tickStartX;
    public final Paint circlePaint;
    public float tickEndY;
    public float tickEndX;
    public float tickStartY;
    public int size;


    public DialRenderer(CompassView model) {
        this.model = model;

        Paint tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.tickPaint = tickPaint;

        Paint circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        this.circlePaint = circlePaint;
    }

    @Override
    public final boolean rotatesWithCompass() {
        return true;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Only width is used: height is ignored, and the centre sits at width/2 on both axes.
        this.size = width;
        this.centerX = (float) width / 2;
        this.centerY = (float) width / 2;

        this.tickPaint.setStrokeWidth((float) width * 0.006f);
        this.tickStartX = this.centerX;
        // Each tick is a short vertical segment near the top edge. For example, width 1000 gives a
        // line at x 500 from y 80 to y 85.
        this.tickStartY = (float) width * 0.08f;
        this.tickEndX = this.centerX;
        this.tickEndY = (float) width * 0.085f;

        // The ring stroke is width * 0.838 / 200, about 4.19 px for width 1000.
        this.circlePaint.setStrokeWidth((float) width * 0.838f / 200.0f);
    }

    @Override
    public final void draw(Canvas canvas, float rotation) {
        float dialScale = model.getShowTicks() ? 0.845f : 1.0f;
        // With ticks shown the disc shrinks to 84.5% of the size to leave a band for the ticks.
        // Taking off the stroke width keeps the ring inside that diameter, so width 1000 gives
        // about 840.8.
        this.circleDiameter = ((float) this.size * dialScale) - this.circlePaint.getStrokeWidth();

        Paint paint = this.circlePaint;
        // The same paint draws twice: filled for the background disc, then stroked in the font
        // colour for the outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(model.compassCore.useLightBackground() ? Color.WHITE : Color.BLACK);
        canvas.drawCircle(this.centerX, this.centerY, this.circleDiameter / 2.0f, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(model.getFontColor());
        canvas.drawCircle(this.centerX, this.centerY, this.circleDiameter / 2.0f, paint);
        if (model.getShowTicks()) {
            this.tickPaint.setColor(model.getFontColor());
            // Integer division, so 360 units at 5 per tick gives 72 ticks; a unitsPerTick of 0
            // makes this division throw ArithmeticException.
            int totalTicks = model.getUnitsPerRevolution() / model.getUnitsPerTick();
            if (totalTicks < 0) {
                return;
            }
            int totalDegrees = 0;
            // Runs one pass more than the tick count; the check below stops after a full revolution.
            for (int i = 0; i <= totalTicks; i++) {
                if (totalDegrees < model.getUnitsPerRevolution()) {
                    canvas.drawLine(this.tickStartX, this.tickStartY, this.tickEndX, this.tickEndY, this.tickPaint);
                    totalDegrees += model.getUnitsPerTick();
                    // Each rotation turns the canvas by one tick's share of 360 degrees about the
                    // centre, so the same segment lands at the next mark; no save or restore is
                    // done here.
                    canvas.rotate((360.0f * ((float) model.getUnitsPerTick())) / ((float) model.getUnitsPerRevolution()), this.centerX, this.centerY);
                }
            }
        }
    }

    @Override
    public final void setColorFilter(ColorMatrixColorFilter filter) {
        this.tickPaint.setColorFilter(filter);
        this.circlePaint.setColorFilter(filter);
    }
}
