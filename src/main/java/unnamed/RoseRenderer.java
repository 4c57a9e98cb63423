/*
 * Draws the compass face's rotating layer in a square view. onSizeChanged must run before draw,
 * because it sets center, size, the rose rectangle and the text sizes. draw then paints the
 * optional bitmap, the cardinal labels and the numbered scale. Each label goes through label,
 * which rotates the canvas about the centre. setColorFilter tints all three paints together.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

/**
 * The compass rose: the face's rose bitmap when it has one, else the cardinal points (8 or 16 by
 * the cardinal display style) and the numbers of the scale in the chosen units.
 */
public final class RoseRenderer implements GearRenderer {

    /**
     * Index i sits at i × 22.5° clockwise from north. The even indexes are the eight main points,
     * and every fourth index is N, E, S or W.
     */
    static final String[] CARDINALS_16 = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW",
            "WSW", "W", "WNW", "NW", "NNW"};

    public final CompassView view;
    public final Paint cardinalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect roseRect = new Rect();
    public float center;
    public int size;

    public RoseRenderer(FragmentActivity activity, CompassView view) {
        this.view = view;
        cardinalPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean rotatesWithCompass() {
        return true;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        size = width;
        center = width / 2.0f;
        // The bitmap fills the middle 36% of the width. At width 1000 the margin is 320, so the
        // rectangle spans 320 to 680.
        int margin = (int) (width * 0.32f);
        roseRect.set(margin, margin, width - margin, width - margin);
        cardinalPaint.setTextSize(width * 0.07f);
        numberPaint.setTextSize(width * 0.04f);
    }

    @Override
    public void draw(Canvas canvas, float rotation) {
        if (view.getCompassRoseBitmap() != null) {
            canvas.drawBitmap(view.getCompassRoseBitmap(), null, roseRect, bitmapPaint);
        }
        cardinalPaint.setColor(view.getFontColor());
        cardinalPaint.setTypeface(view.getCardinalFont());
        numberPaint.setColor(view.getFontColor());
        numberPaint.setTypeface(view.getNumberFont());
        // Step 2 keeps only the even indexes (N, NE, E and so on); step 1 draws all sixteen.
        int step = view.getCardinalDisplayStyle() ? 1 : 2;
        for (int i = 0; i < CARDINALS_16.length; i += step) {
            // Indexes divisible by 4 (N, E, S, W) get the larger cardinal paint; the others get
            // the smaller number paint.
            label(canvas, CARDINALS_16[i], i * 22.5f, size * 0.27f, i % 4 == 0 ? cardinalPaint : numberPaint);
        }
        // The scale is numbered every twelfth of a turn, rounded to whole ticks.
        int units = view.getUnitsPerRevolution();
        int tick = Math.max(1, view.getUnitsPerTick());
        // Spacing is rounded to whole ticks and is never less than one tick, so the loop always
        // advances. With 360 units and tick 10: 360/12/10 = 3, giving 30, so labels run 0, 30 …
        // 330. With 50 units and tick 10: 0.42 rounds to 0, and max raises the spacing to 10.
        int spacing = Math.max(tick, Math.round(units / 12.0f / tick) * tick);
        for (int value = 0; value < units; value += spacing) {
            label(canvas, String.format(Locale.getDefault(), "%d", value), value * 360.0f / units, size * 0.38f,
                    numberPaint);
        }
    }

    /** Writes text upright towards the rim at the given angle, clockwise from north. */
    private void label(Canvas canvas, String text, float degrees, float radius, Paint paint) {
        // save and restore keep each label's rotation from carrying over to the next.
        canvas.save();
        canvas.rotate(degrees, center, center);
        // ascent is negative, so subtracting half of it moves the baseline toward the centre and
        // roughly centres the text on the radius.
        canvas.drawText(text, center, center - radius - paint.ascent() / 2, paint);
        canvas.restore();
    }

    @Override
    public void setColorFilter(ColorMatrixColorFilter filter) {
        cardinalPaint.setColorFilter(filter);
        numberPaint.setColorFilter(filter);
        bitmapPaint.setColorFilter(filter);
    }
}
