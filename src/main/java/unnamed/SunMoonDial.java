/*
 * Draws a sun and moon dial on a compass face: a tinted disc, a small center disc with a shadow
 * cast away from the sun, dotted day paths for sun and moon, and icons at their current sky
 * positions. The static show method stores positions, paths and bitmaps on a CompassView, and draw
 * reads them back through its getters and the path mode flags of compassCore. onSizeChanged sets
 * the center, radii, stroke widths and radial gradient from the width, and should run before the
 * first real draw. Shader objects persist across frames and are rebuilt only when the shadow
 * bitmap, its scale or skew, or the size changes.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import com.evlezo.compass2d.R;

import java.util.GregorianCalendar;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SunMoonDial implements GearRenderer {
    // 0 draws for a CompassView, 1 for a PlainCompassView
    public final int variant;

    public final View view;
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Paint sunPathPaint;
    public final Paint moonPathPaint;
    /**
     * Paints the whole dial disc with the composed shader, so only the masked shadow pixels become
     * visible.
     */
    public final Paint shadowShaderPaint;
    public final Paint bitmapPaint;
    public final Path sunPath;
    public final Path moonPath;
    public final Matrix shaderMatrix;
    /**
     * Reused by draw as the destination rectangle for the sun and moon icons; it is rewritten
     * before each drawBitmap.
     */
    public final android.graphics.Rect iconRect;
    /**
     * Radius of the tinted disc and of the gradient; icons at elevation 0 sit on its rim, because
     * their distance from the center is dialRadius times cos(elevation).
     */
    public float dialRadius;
    /**
     * Radius of the small center disc and the width reference for the shadow bitmap; a value of 0
     * or less skips the shadow.
     */
    public float sunDialRadius;
    public float centerX;
    public float centerY;
    /**
     * Half the side of the square icon rectangle, truncated to int when icons are placed.
     */
    public float iconHalfSize;
    /**
     * Radial fill centred on the origin and reaching out to dialRadius; it is the mask the shadow
     * is composed with, so it must be rebuilt whenever dialRadius changes.
     */
    public RadialGradient gradient;
    /**
     * Shader over the shadow bitmap, created on first use and replaced when the view's shadow
     * bitmap changes.
     */
    public BitmapShader shadowShader;
    /**
     * Combination of gradient and shadowShader; null marks it stale, and draw rebuilds it before
     * the next shadow is painted.
     */
    public ComposeShader composeShader;
    /**
     * Bitmap that shadowShader was built from, compared with equals against the view's current
     * bitmap to detect a change.
     */
    public Bitmap shadowBitmap;
    /**
     * Scale and, in the next field, skew that shaderMatrix was last built with; the matrix is
     * rebuilt only when new values differ from these by more than 0.01 in scale or 0.1 in skew.
     */
    public float lastShadowScale;
    public float lastShadowSkew;

    /**
     * Sets up variant 0 for a CompassView. dialRadius starts at 10, the gradient is built from it,
     * and path strokes start 20 wide; onSizeChanged replaces all of these with values derived from
     * the width.
     */
    public SunMoonDial(final CompassView view) {
        variant = 0;
        this.view = view;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAlpha(127);
        sunPathPaint = new Paint();
        sunPathPaint.setStyle(Paint.Style.STROKE);
        sunPathPaint.setColor(-1056981470);
        sunPathPaint.setStrokeWidth(20.0f);
        sunPathPaint.setStrokeCap(Paint.Cap.ROUND);
        moonPathPaint = new Paint();
        moonPathPaint.setStyle(Paint.Style.STROKE);
        moonPathPaint.setColor(-1064793976);
        moonPathPaint.setStrokeWidth(20.0f);
        moonPathPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowShaderPaint = new Paint();
        shadowShaderPaint.setAntiAlias(true);
        shadowShaderPaint.setFilterBitmap(true);
        shadowShaderPaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        sunPath = new Path();
        moonPath = new Path();
        dialRadius = 10.0f;
        shaderMatrix = new Matrix();
        gradient = new RadialGradient(0.0f, 0.0f, dialRadius, -1, 1157627903, Shader.TileMode.CLAMP);
        iconRect = new android.graphics.Rect();
    }

    /**
     * Same paint setup as the CompassView constructor, differing only in variant 1, which
     * onSizeChanged uses to shrink the geometry by 0.9.
     */
    public SunMoonDial(final View view) {
        variant = 1;
        this.view = view;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAlpha(127);
        sunPathPaint = new Paint();
        sunPathPaint.setStyle(Paint.Style.STROKE);
        sunPathPaint.setColor(-1056981470);
        sunPathPaint.setStrokeWidth(20.0f);
        sunPathPaint.setStrokeCap(Paint.Cap.ROUND);
        moonPathPaint = new Paint();
        moonPathPaint.setStyle(Paint.Style.STROKE);
        moonPathPaint.setColor(-1064793976);
        moonPathPaint.setStrokeWidth(20.0f);
        moonPathPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowShaderPaint = new Paint();
        shadowShaderPaint.setAntiAlias(true);
        shadowShaderPaint.setFilterBitmap(true);
        shadowShaderPaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        sunPath = new Path();
        moonPath = new Path();
        dialRadius = 10.0f;
        shaderMatrix = new Matrix();
        gradient = new RadialGradient(0.0f, 0.0f, dialRadius, -1, 1157627903, Shader.TileMode.CLAMP);
        iconRect = new android.graphics.Rect();
    }

    /**
     * Hands SolarLunarTracker's result to a compass view: the path mode of the body followed (none
     * without a location), its path of the day, where it and the sun stand at the time (now when
     * null), and its picture, the moon's by its phase.
     */
    public static void show(final CompassView view, final SunMoonParams params, final GregorianCalendar time) {
        // A mode is on only when params exist, that body is switched on and a location is known;
        // later steps read params.location only under these flags.
        final boolean sun = params != null && params.sunShown && params.location != null;
        final boolean moon = params != null && params.moonShown && params.location != null;
        view.setSunPathMode(sun);
        view.setMoonPathMode(moon);
        // Turning a mode off also clears its stored path, so draw finds nothing to trace for it.
        view.setSunPath(sun ? params.sunPath : null);
        view.setMoonPath(moon ? params.moonPath : null);
        // Positions are computed for the given time, or for the moment of the call when time is
        // null.
        final GregorianCalendar now = time != null ? time : new GregorianCalendar();
        final Resources resources = view.getResources();
        // the sun's elevation also dims the moon's dial at night
        if (sun || moon) {
            // The first argument picks the sun (true) or the moon (false); the pair's first value
            // is stored as azimuth and its second as elevation, both in the degrees that draw
            // converts.
            final Pair2 position = AstroCalculator.INSTANCE.position(true, params.location.getLatitude(), params.location.getLongitude(), now);
            view.setSunAzimuth(((Number) position.first).floatValue());
            view.setSunElevation(((Number) position.second).floatValue());
        }
        // Both sun bitmaps are decoded together, only the first time sun mode is on while no sun
        // bitmap is set; later calls reuse them.
        if (sun && view.getSunBitmap() == null) {
            view.setSunBitmap(BitmapFactory.decodeResource(resources, R.drawable.sun_icon));
            view.setSunDialShadowBitmap(BitmapFactory.decodeResource(resources, R.drawable.sun_dial_shadow));
        }
        if (moon) {
            final Pair2 position = AstroCalculator.INSTANCE.position(false, params.location.getLatitude(), params.location.getLongitude(), now);
            view.setMoonAzimuth(((Number) position.first).floatValue());
            view.setMoonElevation(((Number) position.second).floatValue());
            // A missing phase falls back to FULL, and the moon bitmap is decoded again only when
            // none is set or the phase differs from the one it was decoded for.
            final MoonPhase phase = params.moonPhase != null ? params.moonPhase : MoonPhase.FULL;
            if (view.getMoonBitmap() == null || view.getMoonBitmapPhase() != phase) {
                view.setMoonBitmap(BitmapFactory.decodeResource(resources, phase.bitmapId));
                view.setMoonBitmapPhase(phase);
            }
        }
    }

    @Override
    public void setColorFilter(final ColorMatrixColorFilter colorFilter) {
        // Both branches apply the same filter to all six paints, so disc, shadows, paths and icons
        // are tinted alike; passing null removes the filter.
        switch (variant) {
        case 0: {
            fillPaint.setColorFilter(colorFilter);
            shadowPaint.setColorFilter(colorFilter);
            sunPathPaint.setColorFilter(colorFilter);
            moonPathPaint.setColorFilter(colorFilter);
            shadowShaderPaint.setColorFilter(colorFilter);
            bitmapPaint.setColorFilter(colorFilter);
            break;
        }
        default: {
            fillPaint.setColorFilter(colorFilter);
            shadowPaint.setColorFilter(colorFilter);
            sunPathPaint.setColorFilter(colorFilter);
            moonPathPaint.setColorFilter(colorFilter);
            shadowShaderPaint.setColorFilter(colorFilter);
            bitmapPaint.setColorFilter(colorFilter);
            break;
        }
        }
    }

    @Override
    public boolean rotatesWithCompass() {
        // Every variant answers true, whatever the size or modes.
        switch (variant) {
        case 0: {
            return true;
        }
        case 1: {
            return true;
        }
        default: {
            return true;
        }
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height) {
        // Derives all geometry from the width alone; the height is not read, so both center
        // coordinates are half the width.
        switch (variant) {
        case 0: {
            this.centerX = width / 2.0f;
            this.centerY = width / 2.0f;
            // Worked example for width 1000: iconHalfSize 40, radius 500 * 0.72 - 40 = 320, so
            // dialRadius 320 and sunDialRadius 32; stroke 1000 / 130 is about 7.7.
            this.iconHalfSize = width * 0.5f * 0.08f;
            final float halfWidth = width * 0.5f;
            final float radius = halfWidth * 0.72f - this.iconHalfSize;
            // A very small width would make the radius tiny or negative, so it is held at 1 or
            // more.
            this.dialRadius = ((radius < 1.0f) ? 1.0f : radius);
            this.sunDialRadius = this.dialRadius * 0.1f;
            // Path strokes scale with the width but never drop below 5: width 500 gives about 3.8,
            // which is raised to 5.
            final float strokeWidth = width / 130.0f;
            this.sunPathPaint.setStrokeWidth((strokeWidth < 5.0f) ? 5.0f : strokeWidth);
            this.moonPathPaint.setStrokeWidth((strokeWidth < 5.0f) ? 5.0f : strokeWidth);
            // The gradient's radius has to follow dialRadius, and clearing composeShader makes the
            // next draw combine the new gradient with the shadow.
            this.gradient = new RadialGradient(0.0f, 0.0f, this.dialRadius, -1, 1157627903, Shader.TileMode.CLAMP);
            this.composeShader = null;
            break;
        }
        default: {
            this.centerX = width / 2.0f;
            this.centerY = width / 2.0f;
            // Variant 1 scales the icon and the radius by 0.9: width 1000 gives iconHalfSize 36,
            // radius 360 - 36 = 324, dialRadius 291.6 and sunDialRadius about 26.2.
            this.iconHalfSize = width * 0.9f * 0.5f * 0.08f;
            final float halfWidth = width * 0.5f;
            final float radius = halfWidth * 0.72f - this.iconHalfSize;
            this.dialRadius = ((radius < 1.0f) ? 1.0f : radius) * 0.9f;
            this.sunDialRadius = 0.089999996f * this.dialRadius;
            final float strokeWidth = width / 130.0f;
            this.sunPathPaint.setStrokeWidth((strokeWidth < 5.0f) ? 5.0f : strokeWidth);
            this.moonPathPaint.setStrokeWidth((strokeWidth < 5.0f) ? 5.0f : strokeWidth);
            // The shrink comes after the minimum of 5 is applied, so variant 1 strokes can go as
            // low as 4.5; width 1000 gives about 6.9.
            this.sunPathPaint.setStrokeWidth(this.sunPathPaint.getStrokeWidth() * 0.9f);
            this.moonPathPaint.setStrokeWidth(this.moonPathPaint.getStrokeWidth() * 0.9f);
            this.gradient = new RadialGradient(0.0f, 0.0f, this.dialRadius, -1, 1157627903, Shader.TileMode.CLAMP);
            this.composeShader = null;
            break;
        }
        }
    }

    @Override
    public void draw(final Canvas canvas, final float rotation) {
        // Paints, in order, the tinted disc, the shadow and center disc, the dotted sun and moon
        // paths, then the sun and moon icons, so later layers cover earlier ones. Each layer is
        // guarded by its mode flag, and with both modes off nothing is drawn.
        switch (this.variant) {
        case 0: {
            final CompassView view = (CompassView)this.view;
            final CompassConfig config = view.compassCore;
            if (config.isSunPathMode() || config.isMoonPathMode()) {
                final String compassFaceName = view.getCompassFaceName();
                int faceColor = -1118482;
                // Picks the disc tint from the face name: the hash narrows the name to one
                // candidate and equals confirms it, so any other name keeps the default tint.
                switch (compassFaceName.hashCode()) {
                    case 1041488925: {
                        if (compassFaceName.equals("steel_red")) {
                            faceColor = -406066;
                            break;
                        }
                        break;
                    }
                    case -2073899436: {
                        if (compassFaceName.equals("steel_gold")) {
                            faceColor = -465738;
                            break;
                        }
                        break;
                    }
                    case -2074050994: {
                        if (compassFaceName.equals("steel_blue")) {
                            faceColor = -4137741;
                            break;
                        }
                        break;
                    }
                }
                int color = faceColor;
                // When the stored sun elevation is below -0.83333 degrees, the tint passes through
                // dimColor before the disc is filled.
                if (view.getSunElevation() < -0.83333f) {
                    color = RotationUtils.dimColor(faceColor);
                }
                this.fillPaint.setColor(color);
                canvas.drawCircle(this.centerX, this.centerY, this.dialRadius, this.fillPaint);
                if (config.isSunPathMode()) {
                    // The shadow needs the sun at or above the threshold and a positive center
                    // radius; otherwise the else branch draws a plain center disc at alpha 200.
                    if (!(view.getSunElevation() < -0.83333f) && this.sunDialRadius > 0.0f) {
                        final Bitmap sunDialShadowBitmap = view.getSunDialShadowBitmap();
                        if (sunDialShadowBitmap != null) {
                            // Rebuilding the bitmap shader also clears composeShader, which was
                            // built around the old shader.
                            if (this.shadowShader == null || !Intrinsics.areEqual(this.shadowBitmap, sunDialShadowBitmap)) {
                                this.shadowShader = new BitmapShader(sunDialShadowBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                                this.shadowShader.setLocalMatrix(this.shaderMatrix);
                                this.shadowBitmap = sunDialShadowBitmap;
                                this.composeShader = null;
                            }
                            // Scales the shadow bitmap so its width equals the center disc's
                            // diameter: sunDialRadius 32 and a 64-pixel-wide bitmap give 1.0.
                            final float shadowScale = this.sunDialRadius * 2.0f / sunDialShadowBitmap.getWidth();
                            // the shadow grows longer as the sun gets lower, capped at 7
                            final float rawSkew = (float)(Math.abs(1.0 / Math.tan(view.getSunElevation() * 0.017453292519943295)) * 1.3);
                            float shadowSkew;
                            // Example: elevation 30 gives 1.3 / tan 30° ≈ 2.25; elevation 10 gives
                            // about 7.37, cut to 7; at elevation 0 the division gives infinity,
                            // also cut to 7. Math.abs keeps the skew positive for the slightly
                            // negative elevations that pass the threshold.
                            if ((shadowSkew = rawSkew) > 7.0) {
                                shadowSkew = 7.0f;
                            }
                            // The matrix and composed shader are rebuilt only on a visible change,
                            // so frames where the sun barely moves reuse the existing objects.
                            if (Math.abs(this.lastShadowScale - shadowScale) > 0.01f || Math.abs(this.lastShadowSkew - shadowSkew) > 0.1f) {
                                this.lastShadowScale = shadowScale;
                                this.lastShadowSkew = shadowSkew;
                                // Order matters: scale the bitmap to the disc, shift it left by
                                // one radius to centre it horizontally and up by two radii, then
                                // stretch it vertically by the skew, which also moves the shifted
                                // shadow further from the origin.
                                this.shaderMatrix.reset();
                                this.shaderMatrix.postScale(shadowScale, shadowScale);
                                this.shaderMatrix.postTranslate(-this.sunDialRadius, -this.sunDialRadius * 2.0f);
                                this.shaderMatrix.postScale(1.0f, shadowSkew);
                                this.shadowShader.setLocalMatrix(this.shaderMatrix);
                                this.composeShader = null;
                            }
                            // SRC_IN keeps the shadow only where the gradient has alpha and
                            // weights it by that alpha, so the shadow's opacity follows the
                            // gradient from center to rim.
                            if (this.composeShader == null) {
                                this.composeShader = new ComposeShader(this.gradient, Objects.requireNonNull(this.shadowShader), PorterDuff.Mode.SRC_IN);
                                this.shadowShaderPaint.setShader(this.composeShader);
                            }
                            // The shadow is drawn in a frame centred on the dial and turned by
                            // azimuth plus 180 degrees, so its upward stretch points away from the
                            // sun; save and restore stop the transform from reaching later layers.
                            canvas.save();
                            canvas.translate(this.centerX, this.centerY);
                            canvas.rotate(view.getSunAzimuth() + 180.0f, 0.0f, 0.0f);
                            canvas.drawCircle(0.0f, 0.0f, this.dialRadius, this.shadowShaderPaint);
                            canvas.restore();
                            int alpha;
                            // The center disc's alpha is 255 / skew, held within 200 to 255: a
                            // skew of 2.25 gives 113, which is raised to 200; only skews under
                            // about 1.28 give more than 200.
                            if ((alpha = (int)(255.0f * (1.0f / shadowSkew))) > 255) {
                                alpha = 255;
                            }
                            if (alpha < 200) {
                                alpha = 200;
                            }
                            this.shadowPaint.setAlpha(alpha);
                            canvas.drawCircle(this.centerX, this.centerY, this.sunDialRadius, this.shadowPaint);
                        }
                    }
                    else {
                        // Without a sun shadow, the center disc is drawn at a fixed alpha of 200.
                        this.shadowPaint.setAlpha(200);
                        canvas.drawCircle(this.centerX, this.centerY, this.sunDialRadius, this.shadowPaint);
                    }
                }
                if (config.isMoonPathMode()) {
                    // Moon mode draws the same center disc, so with both modes on it is painted a
                    // second time.
                    this.shadowPaint.setAlpha(200);
                    canvas.drawCircle(this.centerX, this.centerY, this.sunDialRadius, this.shadowPaint);
                }
                if (config.isSunPathMode()) {
                    // Traces the sun's day path as dots: each point's azimuth and elevation become
                    // dial coordinates, with azimuth 0 at the top and increasing clockwise.
                    final CelestialPath sunPath = view.getSunPath();
                    if (sunPath != null) {
                        this.sunPath.reset();
                        final Pair2[] points = sunPath.points;
                        int index = 0;
                        for (int length = points.length, i = 0; i < length; ++i) {
                            final double azimuth = ((Number)points[i].first).doubleValue();
                            final int nextIndex = index + 1;
                            final double zenith = 90.0 - ((Number)points[i].second).doubleValue();
                            // Distance from the center is dialRadius * cos(zenith) with zenith =
                            // 90 - elevation, and the factor converts degrees to radians:
                            // elevation 90 gives the full radius, elevation 30 gives half of it.
                            final double distance = this.dialRadius * Math.cos(zenith * 0.01745329238474369);
                            // x grows with sin(azimuth) and y shrinks with cos(azimuth): azimuth
                            // 90 at distance 100 lands 100 pixels right of the center.
                            final float x = (float)(distance * Math.sin(azimuth * 0.01745329238474369)) + this.centerX;
                            final float y = this.centerY - (float)(distance * Math.cos(azimuth * 0.01745329238474369));
                            // index always equals the loop position, so point 0 and every odd
                            // point only move the pen, while each even point that passes the check
                            // adds a dot; five points yield dots at 2 and 4.
                            if (index != 0 && !(zenith < -0.83333)) {
                                if (index % 2 == 0) {
                                    // A circle of radius half the stroke width, stroked at full
                                    // width, shows as a solid dot twice the stroke width across.
                                    this.sunPath.addCircle(x, y, this.sunPathPaint.getStrokeWidth() / 2.0f, Path.Direction.CW);
                                }
                                else {
                                    this.sunPath.moveTo(x, y);
                                }
                            }
                            else {
                                this.sunPath.moveTo(x, y);
                            }
                            index = nextIndex;
                        }
                        canvas.drawPath(this.sunPath, this.sunPathPaint);
                    }
                }
                // The moon path follows the same steps with a 0.125 cut-off in place of -0.83333,
                // and uses its own path and paint.
                if (config.isMoonPathMode()) {
                    final CelestialPath moonPath = view.getMoonPath();
                    if (moonPath != null) {
                        this.moonPath.reset();
                        final Pair2[] points = moonPath.points;
                        int index = 0;
                        for (int length = points.length, k = 0; k < length; ++k) {
                            final double azimuth = ((Number)points[k].first).doubleValue();
                            final int nextIndex = index + 1;
                            final double zenith = 90.0 - ((Number)points[k].second).doubleValue();
                            final double distance = this.dialRadius * Math.cos(zenith * 0.01745329238474369);
                            final float x = (float)(distance * Math.sin(azimuth * 0.01745329238474369)) + this.centerX;
                            final float y = this.centerY - (float)(distance * Math.cos(azimuth * 0.01745329238474369));
                            if (index != 0 && !(zenith < 0.125)) {
                                if (index % 2 == 0) {
                                    this.moonPath.addCircle(x, y, this.moonPathPaint.getStrokeWidth() / 2.0f, Path.Direction.CW);
                                }
                                else {
                                    this.moonPath.moveTo(x, y);
                                }
                            }
                            else {
                                this.moonPath.moveTo(x, y);
                            }
                            index = nextIndex;
                        }
                        canvas.drawPath(this.moonPath, this.moonPathPaint);
                    }
                }
                // The sun icon appears only when the sun is at or above -0.83333 degrees and show
                // has loaded a bitmap.
                if (config.isSunPathMode() && !(view.getSunElevation() < -0.83333f)) {
                    final Bitmap sunBitmap = view.getSunBitmap();
                    if (sunBitmap != null) {
                        // Here distance uses cos(elevation), so a sun on the horizon sits on the
                        // rim and a sun at 60 degrees sits halfway in: dialRadius 320 gives 160.
                        final float distance = this.dialRadius * (float)Math.cos(view.getSunElevation() * 0.017453292f);
                        // Center and offset are each truncated to int before they are added, so
                        // the icon snaps to whole pixels.
                        final int x = (int)this.centerX + (int)(distance * (float)Math.sin(view.getSunAzimuth() * 0.017453292f));
                        final int y = (int)this.centerY - (int)(distance * (float)Math.cos(view.getSunAzimuth() * 0.017453292f));
                        final int half = (int)this.iconHalfSize;
                        // The whole bitmap is scaled into a square of side 2 * iconHalfSize
                        // centred on the body's position; an iconHalfSize of 40 gives 80 by 80.
                        this.iconRect.set(x - half, y - half, x + half, y + half);
                        canvas.drawBitmap(sunBitmap, (android.graphics.Rect)null, this.iconRect, this.bitmapPaint);
                    }
                }
                // The moon icon needs an elevation of at least 0.125 degrees and a loaded moon
                // bitmap; it is placed the same way as the sun.
                if (config.isMoonPathMode() && !(view.getMoonElevation() < 0.125f)) {
                    final Bitmap moonBitmap = view.getMoonBitmap();
                    if (moonBitmap != null) {
                        final float distance = this.dialRadius * (float)Math.cos(view.getMoonElevation() * 0.017453292f);
                        final int x = (int)this.centerX + (int)(distance * (float)Math.sin(view.getMoonAzimuth() * 0.017453292f));
                        final int y = (int)this.centerY - (int)(distance * (float)Math.cos(view.getMoonAzimuth() * 0.017453292f));
                        final int half = (int)this.iconHalfSize;
                        this.iconRect.set(x - half, y - half, x + half, y + half);
                        canvas.drawBitmap(moonBitmap, (android.graphics.Rect)null, this.iconRect, this.bitmapPaint);
                    }
                }
            }
            break;
        }
        default: {
            // Variant 1 repeats the variant 0 drawing with one change: the disc tint is always the
            // default one, dimmed the same way, whatever the face name.
            final CompassView view = (CompassView)this.view;
            final CompassConfig config = view.compassCore;
            if (config.isSunPathMode() || config.isMoonPathMode()) {
                this.fillPaint.setColor(-1118482);
                if (view.getSunElevation() < -0.83333f) {
                    this.fillPaint.setColor(RotationUtils.dimColor(-1118482));
                }
                canvas.drawCircle(this.centerX, this.centerY, this.dialRadius, this.fillPaint);
                if (config.isSunPathMode()) {
                    if (!(view.getSunElevation() < -0.83333f) && this.sunDialRadius > 0.0f) {
                        final Bitmap sunDialShadowBitmap = view.getSunDialShadowBitmap();
                        if (sunDialShadowBitmap != null) {
                            if (this.shadowShader == null || !Intrinsics.areEqual(this.shadowBitmap, sunDialShadowBitmap)) {
                                this.shadowShader = new BitmapShader(sunDialShadowBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                                this.shadowShader.setLocalMatrix(this.shaderMatrix);
                                this.shadowBitmap = sunDialShadowBitmap;
                                this.composeShader = null;
                            }
                            final float shadowScale = this.sunDialRadius * 2.0f / sunDialShadowBitmap.getWidth();
                            // the shadow grows longer as the sun gets lower, capped at 7
                            final float rawSkew = (float)(Math.abs(1.0 / Math.tan(view.getSunElevation() * 0.017453292519943295)) * 1.3);
                            float shadowSkew;
                            if ((shadowSkew = rawSkew) > 7.0) {
                                shadowSkew = 7.0f;
                            }
                            // Same rebuild rule as variant 0: the matrix and composed shader
                            // change only when the scale moves by more than 0.01 or the skew by
                            // more than 0.1.
                            if (Math.abs(this.lastShadowScale - shadowScale) > 0.01f || Math.abs(this.lastShadowSkew - shadowSkew) > 0.1f) {
                                this.lastShadowScale = shadowScale;
                                this.lastShadowSkew = shadowSkew;
                                this.shaderMatrix.reset();
                                this.shaderMatrix.postScale(shadowScale, shadowScale);
                                this.shaderMatrix.postTranslate(-this.sunDialRadius, -this.sunDialRadius * 2.0f);
                                this.shaderMatrix.postScale(1.0f, shadowSkew);
                                this.shadowShader.setLocalMatrix(this.shaderMatrix);
                                this.composeShader = null;
                            }
                            if (this.composeShader == null) {
                                this.composeShader = new ComposeShader(this.gradient, Objects.requireNonNull(this.shadowShader), PorterDuff.Mode.SRC_IN);
                                this.shadowShaderPaint.setShader(this.composeShader);
                            }
                            canvas.save();
                            canvas.translate(this.centerX, this.centerY);
                            // The same turn by azimuth plus 180 degrees points the stretched
                            // shadow away from the sun.
                            canvas.rotate(view.getSunAzimuth() + 180.0f, 0.0f, 0.0f);
                            canvas.drawCircle(0.0f, 0.0f, this.dialRadius, this.shadowShaderPaint);
                            canvas.restore();
                            int alpha;
                            // Alpha is again 255 / skew, held within 200 to 255.
                            if ((alpha = (int)(255.0f * (1.0f / shadowSkew))) > 255) {
                                alpha = 255;
                            }
                            if (alpha < 200) {
                                alpha = 200;
                            }
                            this.shadowPaint.setAlpha(alpha);
                            canvas.drawCircle(this.centerX, this.centerY, this.sunDialRadius, this.shadowPaint);
                        }
                    }
                    else {
                        this.shadowPaint.setAlpha(200);
                        canvas.drawCircle(this.centerX, this.centerY, this.sunDialRadius, this.shadowPaint);
                    }
                }
                if (config.isMoonPathMode()) {
                    this.shadowPaint.setAlpha(200);
                    canvas.drawCircle(this.centerX, this.centerY, this.sunDialRadius, this.shadowPaint);
                }
                if (config.isSunPathMode()) {
                    final CelestialPath sunPath = view.getSunPath();
                    if (sunPath != null) {
                        this.sunPath.reset();
                        final Pair2[] points = sunPath.points;
                        int index = 0;
                        for (int length = points.length, l = 0; l < length; ++l) {
                            final double azimuth = ((Number)points[l].first).doubleValue();
                            final int nextIndex = index + 1;
                            final double zenith = 90.0 - ((Number)points[l].second).doubleValue();
                            final double distance = this.dialRadius * Math.cos(zenith * 0.01745329238474369);
                            final float x = (float)(distance * Math.sin(azimuth * 0.01745329238474369)) + this.centerX;
                            final float y = this.centerY - (float)(distance * Math.cos(azimuth * 0.01745329238474369));
                            // Same dot pattern as variant 0: point 0 and odd points move the pen,
                            // and even points that pass the check add a dot.
                            if (index != 0 && !(zenith < -0.83333)) {
                                if (index % 2 == 0) {
                                    this.sunPath.addCircle(x, y, this.sunPathPaint.getStrokeWidth() / 2.0f, Path.Direction.CW);
                                }
                                else {
                                    this.sunPath.moveTo(x, y);
                                }
                            }
                            else {
                                this.sunPath.moveTo(x, y);
                            }
                            index = nextIndex;
                        }
                        canvas.drawPath(this.sunPath, this.sunPathPaint);
                    }
                }
                if (config.isMoonPathMode()) {
                    final CelestialPath moonPath = view.getMoonPath();
                    if (moonPath != null) {
                        this.moonPath.reset();
                        final Pair2[] points = moonPath.points;
                        int index = 0;
                        for (int length = points.length, m = 0; m < length; ++m) {
                            final double azimuth = ((Number)points[m].first).doubleValue();
                            final int nextIndex = index + 1;
                            final double zenith = 90.0 - ((Number)points[m].second).doubleValue();
                            final double distance = this.dialRadius * Math.cos(zenith * 0.01745329238474369);
                            final float x = (float)(distance * Math.sin(azimuth * 0.01745329238474369)) + this.centerX;
                            final float y = this.centerY - (float)(distance * Math.cos(azimuth * 0.01745329238474369));
                            // Moon points use the 0.125 cut-off, as in variant 0.
                            if (index != 0 && !(zenith < 0.125)) {
                                if (index % 2 == 0) {
                                    this.moonPath.addCircle(x, y, this.moonPathPaint.getStrokeWidth() / 2.0f, Path.Direction.CW);
                                }
                                else {
                                    this.moonPath.moveTo(x, y);
                                }
                            }
                            else {
                                this.moonPath.moveTo(x, y);
                            }
                            index = nextIndex;
                        }
                        canvas.drawPath(this.moonPath, this.moonPathPaint);
                    }
                }
                if (config.isSunPathMode() && !(view.getSunElevation() < -0.83333f)) {
                    final Bitmap sunBitmap = view.getSunBitmap();
                    if (sunBitmap != null) {
                        // Icon placement mirrors variant 0 but uses the smaller variant 1 radius
                        // and icon size: elevation 60 with dialRadius 291.6 gives a distance of
                        // 145.8.
                        final float distance = this.dialRadius * (float)Math.cos(view.getSunElevation() * 0.017453292f);
                        final int x = (int)this.centerX + (int)(distance * (float)Math.sin(view.getSunAzimuth() * 0.017453292f));
                        final int y = (int)this.centerY - (int)(distance * (float)Math.cos(view.getSunAzimuth() * 0.017453292f));
                        final int half = (int)this.iconHalfSize;
                        this.iconRect.set(x - half, y - half, x + half, y + half);
                        canvas.drawBitmap(sunBitmap, (android.graphics.Rect)null, this.iconRect, this.bitmapPaint);
                    }
                }
                if (config.isMoonPathMode() && !(view.getMoonElevation() < 0.125f)) {
                    final Bitmap moonBitmap = view.getMoonBitmap();
                    if (moonBitmap != null) {
                        // The moon icon is placed the same way, with its distance shrinking by
                        // cos(moon elevation).
                        final float distance = this.dialRadius * (float)Math.cos(view.getMoonElevation() * 0.017453292f);
                        final int x = (int)this.centerX + (int)(distance * (float)Math.sin(view.getMoonAzimuth() * 0.017453292f));
                        final int y = (int)this.centerY - (int)(distance * (float)Math.cos(view.getMoonAzimuth() * 0.017453292f));
                        final int half = (int)this.iconHalfSize;
                        this.iconRect.set(x - half, y - half, x + half, y + half);
                        canvas.drawBitmap(moonBitmap, (android.graphics.Rect)null, this.iconRect, this.bitmapPaint);
                    }
                }
            }
            break;
        }
        }
    }
}
