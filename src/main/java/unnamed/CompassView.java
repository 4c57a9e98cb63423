/*
 * Draws a compass as a View by stacking six renderers over a shared CompassConfig that holds
 * settings, bitmaps, fonts and orientation. Almost every getter and setter forwards to that
 * config; night-vision mode is the exception and lives in the view. Each onDraw copies the
 * config's render parameters into this view. It then rotates the canvas by the azimuth for layers
 * that turn with the compass and draws the layers in list order. Measuring goes through
 * LayoutHelper, and insets go to LayoutHelper before the framework; size changes update the pivot
 * and then notify each layer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CompassView extends View implements CompassSettings {
    public final LayoutHelper layoutHelper;
    /**
     * The store behind most accessors here; it also holds the renderParams that onDraw copies.
     */
    public final CompassConfig compassCore;
    /**
     * Rotation pivot for onDraw; both are set from the width in onSizeChanged and stay 0 until the
     * first size change.
     */
    public float centerX;
    public float centerY;
    /**
     * Painting order, bottom to top; fixed at construction, so the same six renderers receive
     * every draw, size change and colour filter.
     */
    public final List<GearRenderer> layers;
    public final ColorMatrixColorFilter nightVisionFilter;
    /**
     * This view's own RenderParams, overwritten from compassCore.renderParams at the start of each
     * onDraw.
     */
    public final RenderParams orientation;
    /**
     * Held by the view rather than compassCore; only setUseNightVisionMode changes it, together
     * with the layers' filter.
     */
    public boolean useNightVisionMode;

    /**
     * Night vision starts off, so no filter applies until setUseNightVisionMode(true); with the
     * filter a 100,100,100 grey pixel becomes red 120 with green and blue 0.
     */
    public CompassView(CompassConfig compassCore, FragmentActivity activity) {
        // Context is the activity, with no attribute set and default style 0.
        super(activity, null, 0);
        this.layoutHelper = new LayoutHelper();
        this.compassCore = compassCore;
        // Gives compassCore a reference to this view's invalidate(), so CompassConfig can request
        // a redraw; another CompassView built on the same config overwrites it with its own.
        compassCore.requestRender = new ViewMethodReference(0, this, CompassView.class, "invalidate", "invalidate()V", 0, 0);

        // RoseRenderer and MarkerRenderer also receive the activity and every renderer receives
        // this view; OverlayRenderer, listed last, paints on top of DialRenderer.
        this.layers = CollectionsKt.listOf(new GearRenderer[]{
                new DialRenderer(this),
                new GearSpinnerRenderer(this),
                new RoseRenderer(activity, this),
                new MarkerRenderer(activity, this),
                new SunMoonDial(this),
                new OverlayRenderer(this)
        });

        // Keeps only a red channel built from the average of the source colours
        this.nightVisionFilter = new ColorMatrixColorFilter(new float[]{
                0.4f, 0.4f, 0.4f, 0f, 0f,
                0.0f, 0.0f, 0.0f, 0f, 0f,
                0.0f, 0.0f, 0.0f, 0f, 0f,
                0.0f, 0.0f, 0.0f, 1f, 0f
        });

        // Allocated once and refilled by every onDraw, so drawing creates no new RenderParams.
        this.orientation = new RenderParams();
    }

    @Override
    public final void onBitmapReady(String id, Bitmap bitmap) {
        this.compassCore.getClass();
    }

    @Override
    public final void updateOrientation(float azimuth, float[] matrix, boolean showFlatCompassLines) {
        // Orientation is handed only to compassCore; this.orientation changes only when onDraw
        // copies compassCore.renderParams.
        this.compassCore.updateOrientation(azimuth, matrix, showFlatCompassLines);
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        return this.compassCore.getBackgroundBitmap();
    }

    @Override
    public boolean getCardinalDisplayStyle() {
        return this.compassCore.getCardinalDisplayStyle();
    }

    public Typeface getCardinalFont() {
        // Reads the delegate's stored value directly and casts it, so a non-Typeface value throws
        // ClassCastException.
        return (Typeface) this.compassCore.cardinalFont.value;
    }

    @Override
    public String getCompassFaceName() {
        return this.compassCore.getCompassFaceName();
    }

    @Override
    public Bitmap getCompassRingBitmap() {
        return this.compassCore.getCompassRingBitmap();
    }

    @Override
    public Bitmap getCompassRoseBitmap() {
        return this.compassCore.getCompassRoseBitmap();
    }

    @Override
    public float getCompassSlowAzimuth() {
        return this.compassCore.getCompassSlowAzimuth();
    }

    /**
     * Returns the config itself, letting callers reach state that has no forwarder here.
     */
    public final CompassConfig getCompassView2DBase() {
        return this.compassCore;
    }

    @Override
    public float getDegreeToUnits() {
        // Reads the field straight from compassCore, as getRadianToUnits and getUnitsPerRevolution
        // also do, rather than calling a getter.
        return this.compassCore.degreeToUnits;
    }

    @Override
    public int getFontColor() {
        return this.compassCore.getFontColor();
    }

    @Override
    public Bitmap getGearBackBitmap() {
        return this.compassCore.getGearBackBitmap();
    }

    @Override
    public Bitmap getGearLargeBitmap() {
        return this.compassCore.getGearLargeBitmap();
    }

    @Override
    public Bitmap getGearSmallInnerBitmap() {
        return this.compassCore.getGearSmallInnerBitmap();
    }

    @Override
    public Bitmap getGearSmallOuterBitmap() {
        return this.compassCore.getGearSmallOuterBitmap();
    }

    @Override
    public float getMoonAzimuth() {
        return this.compassCore.getMoonAzimuth();
    }

    @Override
    public Bitmap getMoonBitmap() {
        return this.compassCore.getMoonBitmap();
    }

    @Override
    public MoonPhase getMoonBitmapPhase() {
        return this.compassCore.moonBitmapPhase;
    }

    @Override
    public float getMoonElevation() {
        return this.compassCore.getMoonElevation();
    }

    public float getMoonIllumination() {
        // Any Number stored in the delegate works, since it is cast to Number and converted with
        // floatValue.
        return ((Number) this.compassCore.moonIllumination.value).floatValue();
    }

    @Override
    public CelestialPath getMoonPath() {
        return this.compassCore.getMoonPath();
    }

    public float getMoonShadowRatio() {
        return ((Number) this.compassCore.moonShadowRatio.value).floatValue();
    }

    @Override
    public Typeface getNumberFont() {
        return this.compassCore.getNumberFont();
    }

    @Override
    public float getQiblaAzimuth() {
        return this.compassCore.getQiblaAzimuth();
    }

    @Override
    public Bitmap getQiblaBitmap() {
        return this.compassCore.getQiblaBitmap();
    }

    @Override
    public float getRadianToUnits() {
        return this.compassCore.radianToUnits;
    }

    public float getSceneVerticalRatio() {
        this.layoutHelper.getClass();
        return 1.0f;
    }

    @Override
    public boolean getScreenShotMode() {
        return this.compassCore.getScreenShotMode();
    }

    @Override
    public boolean getShowBorder() {
        return this.compassCore.getShowBorder();
    }

    @Override
    public boolean getShowTicks() {
        return this.compassCore.getShowTicks();
    }

    public boolean getShowTime() {
        // Unboxing throws NullPointerException if the delegate holds null.
        return (Boolean) this.compassCore.showTime.value;
    }

    public Bitmap getSideBitmap() {
        return this.compassCore.sideBitmap;
    }

    @Override
    public float getSunAzimuth() {
        return this.compassCore.getSunAzimuth();
    }

    @Override
    public Bitmap getSunBitmap() {
        return this.compassCore.getSunBitmap();
    }

    @Override
    public Bitmap getSunDialShadowBitmap() {
        return this.compassCore.getSunDialShadowBitmap();
    }

    @Override
    public float getSunElevation() {
        return this.compassCore.getSunElevation();
    }

    @Override
    public CelestialPath getSunPath() {
        return this.compassCore.getSunPath();
    }

    public float getSunShadowRatio() {
        return ((Number) this.compassCore.sunShadowRatio.value).floatValue();
    }

    @Override
    public float getTargetAzimuth() {
        return this.compassCore.getTargetAzimuth();
    }

    public String getTimeString() {
        return (String) this.compassCore.timeString.value;
    }

    @Override
    public int getUnitsPerRevolution() {
        return this.compassCore.unitsPerRevolution;
    }

    @Override
    public int getUnitsPerTick() {
        return this.compassCore.getUnitsPerTick();
    }

    @Override
    public boolean getUseGears() {
        return this.compassCore.getUseGears();
    }

    @Override
    public boolean getUseMoonPosition() {
        return this.compassCore.getUseMoonPosition();
    }

    @Override
    public boolean getUseNightVisionMode() {
        // Answers from this view, not compassCore, unlike the other getUse flags.
        return this.useNightVisionMode;
    }

    @Override
    public boolean getUseQiblaDirection() {
        return this.compassCore.getUseQiblaDirection();
    }

    @Override
    public boolean getUseSunPosition() {
        return this.compassCore.getUseSunPosition();
    }

    @Override
    public boolean getUseTargetDirection() {
        return this.compassCore.getUseTargetDirection();
    }

    public boolean getUseTransparentBackground() {
        return (Boolean) this.compassCore.useTransparentBackground.value;
    }

    public Bitmap getVerticalBitmap() {
        return this.compassCore.verticalBitmap;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // layoutHelper sees the insets before the framework's default handling, whose result is
        // returned unchanged.
        this.layoutHelper.applyWindowInsets(this, windowInsets);
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        RenderParams out = this.orientation;
        CompassConfig config = this.compassCore;

        RenderParams previousParams = config.renderParams;

        // Copies the 16-float matrix, then azimuth and flat, element by element into the final
        // orientation object instead of replacing it.
        System.arraycopy(previousParams.matrix, 0, out.matrix, 0, 16);
        out.azimuth = previousParams.azimuth;
        out.flat = previousParams.flat;

        // 57.29578 is 180/π, turning the radian azimuth into degrees, so 1.5708 becomes about 90;
        // screenshot mode draws with no rotation.
        float globalRotationDegrees = getScreenShotMode() ? 0.0f : out.azimuth * 57.29578f;
        boolean isCanvasRotated = false;

        // Consecutive rotating layers share one save and rotate; a non-rotating layer restores
        // first, and a later rotating layer saves and rotates again. Every layer gets the same
        // degrees whichever branch ran.
        for (GearRenderer layer : this.layers) {
            boolean shouldRotateLayer = layer.rotatesWithCompass();

            if (shouldRotateLayer) {
                if (!isCanvasRotated) {
                    canvas.save();
                    // The negative angle turns content against the heading about the centre: a 90
                    // degree azimuth rotates the canvas by −90.
                    canvas.rotate(-globalRotationDegrees, this.centerX, this.centerY);
                    isCanvasRotated = true;
                }
            } else {
                if (isCanvasRotated) {
                    canvas.restore();
                    isCanvasRotated = false;
                }
            }
            layer.draw(canvas, globalRotationDegrees);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutHelper helper = this.layoutHelper;
        // measure returns width in first and height in second as Numbers; Android requires
        // setMeasuredDimension here, else it throws IllegalStateException.
        Pair2 pair = helper.measure(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(((Number) pair.first).intValue(), ((Number) pair.second).intValue());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both centre coordinates come from the width, so a 1080×1920 view pivots at (540, 540).
        float width = (float) w;
        this.centerX = width / 2.0f;
        this.centerY = width / 2.0f;
        // Layers learn the new size only after the centre is updated.
        for (GearRenderer renderer : this.layers) {
            renderer.onSizeChanged(w, h);
        }
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        this.compassCore.setBackgroundBitmap(bitmap);
    }

    @Override
    public void setBackgroundDark(boolean darkBackground) {
        this.compassCore.setBackgroundDark(darkBackground);
    }

    @Override
    public void setCardinalDisplayStyle(boolean value) {
        this.compassCore.setCardinalDisplayStyle(value);
    }

    @Override
    public void setCardinalFont(Typeface typeface) {
        this.compassCore.setCardinalFont(typeface);
    }

    @Override
    public void setCompassFaceName(String compassFace) {
        this.compassCore.setCompassFaceName(compassFace);
    }

    @Override
    public void setCompassRingBitmap(Bitmap bitmap) {
        this.compassCore.setCompassRingBitmap(bitmap);
    }

    @Override
    public void setCompassRoseBitmap(Bitmap bitmap) {
        this.compassCore.setCompassRoseBitmap(bitmap);
    }

    @Override
    public void setCompassSlowAzimuth(float slowAzimuth) {
        this.compassCore.setCompassSlowAzimuth(slowAzimuth);
    }

    public void setDegreeToUnits(float value) {
        this.compassCore.getClass();
    }

    @Override
    public void setFontColor(int color) {
        this.compassCore.setFontColor(color);
    }

    @Override
    public void setFontColorDark(boolean darkFontColor) {
        this.compassCore.setFontColorDark(darkFontColor);
    }

    @Override
    public void setGearBackBitmap(Bitmap gearBack) {
        this.compassCore.setGearBackBitmap(gearBack);
    }

    @Override
    public void setGearLargeBitmap(Bitmap gearLarge) {
        this.compassCore.setGearLargeBitmap(gearLarge);
    }

    @Override
    public void setGearSmallInnerBitmap(Bitmap gearSmallInner) {
        this.compassCore.setGearSmallInnerBitmap(gearSmallInner);
    }

    @Override
    public void setGearSmallOuterBitmap(Bitmap gearSmallOuter) {
        this.compassCore.setGearSmallOuterBitmap(gearSmallOuter);
    }

    @Override
    public void setMoonAzimuth(float azimuth) {
        this.compassCore.setMoonAzimuth(azimuth);
    }

    @Override
    public void setMoonBitmap(Bitmap bitmap) {
        this.compassCore.setMoonBitmap(bitmap);
    }

    @Override
    public void setMoonBitmapPathType(boolean value) {
        this.compassCore.setMoonBitmapPathType(value);
    }

    @Override
    public void setMoonBitmapPhase(MoonPhase moonPhase) {
        // Assigns the field directly instead of calling a CompassConfig setter, as setSideBitmap
        // and setVerticalBitmap also do.
        this.compassCore.moonBitmapPhase = moonPhase;
    }

    @Override
    public void setMoonElevation(float elevation) {
        this.compassCore.setMoonElevation(elevation);
    }

    public void setMoonIllumination(float value) {
        CompassConfig config = this.compassCore;
        // Writes through the delegate's setValue with compassCore and entry 11 of
        // CompassConfig.propertyReferences, while the getter reads value directly.
        config.moonIllumination.setValue(config, CompassConfig.propertyReferences[11], value);
    }

    @Override
    public void setMoonPath(CelestialPath moonPath) {
        this.compassCore.setMoonPath(moonPath);
    }

    @Override
    public void setMoonPathMode(boolean moonPathMode) {
        this.compassCore.setMoonPathMode(moonPathMode);
    }

    @Override
    public void setMoonShadowRatio(float value) {
        this.compassCore.setMoonShadowRatio(value);
    }

    @Override
    public void setNumberFont(Typeface typeface) {
        this.compassCore.setNumberFont(typeface);
    }

    @Override
    public void setQiblaAzimuth(float azimuth) {
        this.compassCore.setQiblaAzimuth(azimuth);
    }

    @Override
    public void setQiblaBitmap(Bitmap bitmap) {
        this.compassCore.setQiblaBitmap(bitmap);
    }

    public void setRadianToUnits(float value) {
        this.compassCore.getClass();
    }

    @Override
    public void setScreenShotMode(boolean screenShotMode) {
        this.compassCore.setScreenShotMode(screenShotMode);
    }

    @Override
    public void setShowBorder(boolean value) {
        this.compassCore.setShowBorder(value);
    }

    @Override
    public void setShowTicks(boolean value) {
        this.compassCore.setShowTicks(value);
    }

    public void setShowTime(boolean value) {
        CompassConfig config = this.compassCore;
        // Same delegate write as setMoonIllumination, using entry 5.
        config.showTime.setValue(config, CompassConfig.propertyReferences[5], value);
    }

    @Override
    public void setSideBitmap(Bitmap sideBitmap) {
        this.compassCore.sideBitmap = sideBitmap;
    }

    @Override
    public void setSunAzimuth(float azimuth) {
        this.compassCore.setSunAzimuth(azimuth);
    }

    @Override
    public void setSunBitmap(Bitmap bitmap) {
        this.compassCore.setSunBitmap(bitmap);
    }

    @Override
    public void setSunBitmapPathType(boolean value) {
        this.compassCore.setSunBitmapPathType(value);
    }

    @Override
    public void setSunDialShadowBitmap(Bitmap bitmap) {
        this.compassCore.setSunDialShadowBitmap(bitmap);
    }

    @Override
    public void setSunElevation(float elevation) {
        this.compassCore.setSunElevation(elevation);
    }

    @Override
    public void setSunPath(CelestialPath sunPath) {
        this.compassCore.setSunPath(sunPath);
    }

    @Override
    public void setSunPathMode(boolean sunPathMode) {
        this.compassCore.setSunPathMode(sunPathMode);
    }

    @Override
    public void setSunShadowRatio(float value) {
        this.compassCore.setSunShadowRatio(value);
    }

    @Override
    public void setTargetAzimuth(float azimuth) {
        this.compassCore.setTargetAzimuth(azimuth);
    }

    public void setTimeString(String timeString) {
        CompassConfig config = this.compassCore;
        // Same delegate write, using entry 35.
        config.timeString.setValue(config, CompassConfig.propertyReferences[35], timeString);
    }

    @Override
    public void setUnitsPerRevolution(int unitsPerRevolution) {
        this.compassCore.setUnitsPerRevolution(unitsPerRevolution);
    }

    @Override
    public void setUnitsPerTick(int unitsPerTick) {
        this.compassCore.setUnitsPerTick(unitsPerTick);
    }

    @Override
    public void setUseGears(boolean useGears) {
        this.compassCore.setUseGears(useGears);
    }

    @Override
    public void setUseMoonPosition(boolean value) {
        this.compassCore.setUseMoonPosition(value);
    }

    @Override
    public void setUseNightVisionMode(boolean enabled) {
        // Returns without work when the value is unchanged, so repeated calls neither reapply
        // filters nor invalidate.
        if (this.useNightVisionMode != enabled) {
            this.useNightVisionMode = enabled;

            // Passing null clears the filter previously set on each layer.
            ColorMatrixColorFilter filterToApply = enabled ? this.nightVisionFilter : null;

            for (GearRenderer layer : this.layers) {
                layer.setColorFilter(filterToApply);
            }

            // Requests a redraw so the next frame shows the changed filter.
            invalidate();
        }
    }

    @Override
    public void setUseQiblaDirection(boolean value) {
        this.compassCore.setUseQiblaDirection(value);
    }

    @Override
    public void setUseSunPosition(boolean value) {
        this.compassCore.setUseSunPosition(value);
    }

    @Override
    public void setUseTargetDirection(boolean value) {
        this.compassCore.setUseTargetDirection(value);
    }

    @Override
    public void setUseTransparentBackground(boolean value) {
        // The getter reads compassCore.useTransparentBackground.value directly, while this goes
        // through CompassConfig's setter.
        this.compassCore.setUseTransparentBackground(value);
    }

    @Override
    public void setVerticalBitmap(Bitmap verticalBitmap) {
        // A direct field write, matching getVerticalBitmap's direct read.
        this.compassCore.verticalBitmap = verticalBitmap;
    }
}
