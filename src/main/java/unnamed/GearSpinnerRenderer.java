/*
 * Draws a decorative gear layer for a CompassView. The layers are a faint back overlay, a large
 * gear rotated by the given angle about the view's centre, and pairs of small gears shifted above
 * and below. onSizeChanged must run before draw, because it sets the pivot and the destination
 * rects that draw reuses. The three paints share one colour filter set through setColorFilter.
 * Drawing is skipped when gears are off or the compass is in sun or moon path mode, and each layer
 * is skipped when its bitmap is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Renders gear drawable bitmaps:
 * large centered gear + 2 small gears above and below (outer ones counter-rotating)
 */
public final class GearSpinnerRenderer implements GearRenderer {

	public final CompassView gearsSource;

	/**
	 * Both pivot coordinates come from the width alone.
	 */
	public float pivotX;
	public float pivotY;
	public int size;

	// Pre-allocated rects (only recomputed in onSizeChanged)
	public final Rect bounds;
	public final Rect smallOuterRect;
	public final Rect smallInnerRect;
	public final Rect largeGearRect;
	public final Rect overlayRect;

	// Pre-allocated paints
	public final Paint largePaint;
	public final Paint smallOuterPaint;
	public final Paint backPaint;

	public GearSpinnerRenderer(CompassView gearsSource) {
		this.gearsSource = gearsSource;

		this.bounds = new Rect();
		this.smallOuterRect = new Rect();
		this.smallInnerRect = new Rect();
		this.largeGearRect = new Rect();
		this.overlayRect = new Rect();

		Paint lp = new Paint();
		lp.setAntiAlias(true);
		lp.setFilterBitmap(true);
		// Alpha 64 out of 255 is about 25% opacity. The back paint's 24 is about 9%.
		lp.setAlpha(64);
		largePaint = lp;

		Paint sop = new Paint();
		sop.setAntiAlias(true);
		sop.setFilterBitmap(true);
		sop.setAlpha(64);
		smallOuterPaint = sop;

		Paint bp = new Paint();
		bp.setAntiAlias(true);
		bp.setFilterBitmap(true);
		bp.setAlpha(24);
		backPaint = bp;
	}

	@Override
	public final boolean rotatesWithCompass() {
		return true;
	}

	@Override
	public final void setColorFilter(ColorMatrixColorFilter colorFilter) {
		largePaint.setColorFilter(colorFilter);
		smallOuterPaint.setColorFilter(colorFilter);
		backPaint.setColorFilter(colorFilter);
	}

	@Override
	public final void onSizeChanged(int w, int h) {
		// Size and pivot ignore h. For example, w 400 gives pivot (200, 200) whatever the height
		// is.
		size = w;
		pivotX = w / 2.0f;
		pivotY = w / 2.0f;

		bounds.set(0, 0, w, h);

		float largeScale = 1.0f;
		// Each rect is inset around the centre by (size - scale*size)/2. A scale of 1.0 gives
		// margin 0, so the large gear and overlay fill the full bounds.
		int largeMargin = (int) ((size - largeScale * size) / 2.0f);
		largeGearRect.set(largeMargin, largeMargin, w - largeMargin, h - largeMargin);
		overlayRect.set(largeMargin, largeMargin, w - largeMargin, h - largeMargin);

		float outerScale = 0.22f;
		// With w 400, 0.22 times 400 is 88, so the margin is (400 - 88)/2 = 156 and the rect runs
		// from 156 to 244 horizontally.
		int outerMargin = (int) ((size - outerScale * size) / 2.0f);
		smallOuterRect.set(outerMargin, outerMargin, w - outerMargin, h - outerMargin);

		float innerScale = 0.11f;
		// With w 400, 0.11 times 400 is 44, so the margin is 178 and the rect spans 178 to 222.
		int innerMargin = (int) ((size - innerScale * size) / 2.0f);
		smallInnerRect.set(innerMargin, innerMargin, w - innerMargin, h - innerMargin);
	}

	@Override
	public final void draw(Canvas canvas, float rotation) {
		CompassView src = gearsSource;
		CompassConfig cfg = src.compassCore;

		if (!src.getUseGears() || cfg.isSunPathMode() || cfg.isMoonPathMode()) {
			return;
		}

		// 1. Back overlay (semi-transparent)
		Bitmap backBitmap = src.getGearBackBitmap();
		if (backBitmap != null) {
			canvas.drawBitmap(backBitmap, null, overlayRect, backPaint);
		}

		// 2. Large gear (center, rotates CW) - semi-transparent
		Bitmap largeGear = src.getGearLargeBitmap();
		if (largeGear != null) {
			// save and restore keep this rotation from leaking into the small-gear layers drawn
			// afterwards.
			canvas.save();
			canvas.rotate(rotation, pivotX, pivotY);
			canvas.drawBitmap(largeGear, null, largeGearRect, largePaint);
			canvas.restore();
		}

		float dir = -1.0f; // anticlockwise
		// The small gears are drawn in centred rects and then moved vertically by 0.325 of the
		// size, for example 130 px when the size is 400.
		float gearVerticalOffset = size * 0.325f;

		// 3. Small outer gears (above and below, rotate CCW at triple speed) - semi-transparent
		Bitmap outerGear = src.getGearSmallOuterBitmap();
		if (outerGear != null) {
			canvas.save();
			canvas.translate(0, -gearVerticalOffset);
			// The rotation comes after translate, so the pivot lands on each shifted gear's own
			// centre. Outer gears turn three times the angle in reverse: a rotation of 10 gives
			// -30 degrees.
			canvas.rotate(dir * rotation * 3.0f, pivotX, pivotY);
			canvas.drawBitmap(outerGear, null, smallOuterRect, smallOuterPaint);
			canvas.restore();

			canvas.save();
			canvas.translate(0, gearVerticalOffset);
			canvas.rotate(dir * rotation * 3.0f, pivotX, pivotY);
			canvas.drawBitmap(outerGear, null, smallOuterRect, smallOuterPaint);
			canvas.restore();
		}

		// 4. Small inner gears (above and below, not rotated) - semi-transparent
		Bitmap innerGear = src.getGearSmallInnerBitmap();
		if (innerGear != null) {
			canvas.save();
			canvas.translate(0, -gearVerticalOffset);
			// The inner gears reuse smallOuterPaint, so they share its alpha of 64 and its colour
			// filter.
			canvas.drawBitmap(innerGear, null, smallInnerRect, smallOuterPaint);
			canvas.restore();

			canvas.save();
			canvas.translate(0, gearVerticalOffset);
			canvas.drawBitmap(innerGear, null, smallInnerRect, smallOuterPaint);
			canvas.restore();
		}
	}
}
