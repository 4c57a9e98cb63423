/*
 * Draws a rotating compass dial as an Android view. A background disc is built once as a bitmap on
 * an executor thread, holding the face, direction labels, optional degree ticks and sun, moon and
 * qibla overlays. Each frame rotates that bitmap against the heading and draws the numeric
 * heading, cardinal label, target-bearing arc, border markers and clock on top. Most CompassView
 * calls are posted as messages to a Handler, so heading and overlay state changes run on the
 * thread that built the view. Settings that change the bitmap set backgroundDirty; the next onDraw
 * submits a BackgroundUpdateTask, which swaps the finished bitmap in under bitmapLock and posts a
 * redraw. setExecutorService must be called before the first draw, or no bitmap is built until a
 * setting marks the background dirty again.
 */
package com.evlezo.compass.compass2d;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import com.evlezo.compass.cache.CompassRoseCache;
import com.evlezo.compass.view.CompassListener;
import com.evlezo.compass.view.CompassView;
import com.evlezo.lib.astro.Moon;
import com.evlezo.lib.util.BitmapUtils;
import com.evlezo.lib.util.DeviceUtils;
import com.evlezo.lib.util.ErrorLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Heading, declination and sensorAzimuth are in radians, while sun, moon, qibla and target angles
 * are used as degrees by drawArc and canvas rotations; the factor 57.29578 (180/π) converts
 * radians to degrees.
 */
public class TextureCompassView3 extends View implements CompassView {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * view, so every message below runs there. The weak reference lets the view be collected while
     * messages are still queued; such messages are then dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TextureCompassView3> viewRef;

        public MyHandler(TextureCompassView3 v) {
            super();
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            TextureCompassView3 v = viewRef.get();
            if (v != null) {
                // Codes pair with the posting methods: 1 sensor sample, 2 declination in radians,
                // 3 true north, 4 target bearing in arg1, 5 sun rotation, 6 sun on/off, 7 ticks, 8
                // moon on/off, 9 moon rotation, 10 moon phase, 11 qibla on/off, 12 qibla rotation.
                // Any other code is ignored. Each obj is cast back from its boxed type, so a
                // sender must box exactly that type.
                switch (msg.what) {
                    case 1:
                        v.refreshHeading();
                        break;

                    case 2:
                        v.setDeclination((Float) msg.obj);
                        break;

                    case 3:
                        v.setUseTrueNorth((Boolean) msg.obj);
                        break;

                    case 4:
                        v.setTargetBearing(msg.arg1);
                        break;

                    case 5:
                        v.setSunRotation((Float) msg.obj);
                        break;

                    case 6:
                        v.setSunEnabled((Boolean) msg.obj);
                        break;

                    case 7:
                        v.setTickMarksEnabled((Boolean) msg.obj);
                        break;

                    case 8:
                        v.setMoonEnabled((Boolean) msg.obj);
                        break;

                    case 9:
                        v.setMoonRotation((Float) msg.obj);
                        break;

                    case 10:
                        v.setMoonPhase((Moon.Phase) msg.obj);
                        break;

                    case 11:
                        v.setQiblaEnabled((Boolean) msg.obj);
                        break;

                    case 12:
                        v.setQiblaRotation((Float) msg.obj);
                        break;
                }
            }
        }
    }


    private static final boolean enabled = true;
    /**
     * cacheKind and sectorCount are used only as part of the key passed to
     * CompassRoseCache.getCacheFile; changing either selects a different cache file.
     */
    private static final String cacheKind = "face";
    private static final int sectorCount = 5;

    /**
     * Built by the field initializer during construction, before initPaints runs, so the handler
     * exists before any public method can post to it.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Layout values filled in by onSizeChanged from the view width; they stay zero or null until
     * the first size change, and onDraw reads them directly.
     */
    private int size;
    private int height;
    private float centerX;
    private float centerY;
    private RectF outerRect;
    private RectF borderRect;
    private RectF bearingRect;
    /**
     * Diameter of the dial in pixels, 0.838 of the view width; most stroke widths, radii and text
     * offsets are fractions of it.
     */
    private float dialDiameter;
    private float borderRadius;
    private float luminousRadius;
    /**
     * Latest raw azimuth in radians, written by updateSensorRotation and read by updateHeading and
     * getSensorAzimuth, always under sensorLock.
     */
    private float sensorAzimuth;
    /**
     * Displayed heading in radians: the raw azimuth, or the azimuth plus declination when
     * useTrueNorth is set. It only changes in updateHeading.
     */
    private float heading = 0;
    private float declination = 0;
    private boolean useTrueNorth = false;
    /**
     * Target bearing in whole degrees; any negative value, including the initial -1, hides the
     * bearing arc and pointer.
     */
    private int targetHeading = -1;
    private String compassFace = "steel_black";
    /**
     * Runs BackgroundUpdateTask; while it is null requestBackgroundUpdate submits nothing.
     */
    private ExecutorService executor;
    /**
     * Upper size limit in dp and lower limit in pixels, both passed to the square measurement in
     * onMeasure.
     */
    private float maxSizeDp = 4096;
    private float minSizePx = 0;
    private final Object sensorLock = new Object();
    /**
     * True while a sensor message is queued and not yet handled; while it is set,
     * updateSensorRotation drops new samples, so at most one heading message waits at a time.
     */
    private boolean sensorPending = false;
    /**
     * The bitmap the worker last built and whether it was built for ambient mode; both are read
     * and written under bitmapLock only.
     */
    private Bitmap backgroundBitmap;
    private boolean backgroundAmbient = false;
    private final Object bitmapLock = new Object();
    /**
     * Set by any setting that changes the bitmap content; onDraw clears it when it submits a
     * rebuild. It starts true so the first draw asks for a bitmap.
     */
    private boolean backgroundDirty = true;
    /**
     * Top of the cardinal text bounds relative to its baseline, a negative number set in
     * onSizeChanged; onDraw subtracts it to place the label below the center.
     */
    private int cardinalTextTop = 0;
    private boolean showBorder = false;
    private boolean ambient = false;
    private boolean lowBitAmbient = false;
    /**
     * Marker switches and angles; the angles are kept while a marker is off, but only an enabled
     * marker is passed to the worker or drawn on the border.
     */
    private boolean sunEnabled = false;
    private float sunRotation = 0;
    private boolean moonEnabled = false;
    private float moonRotation = 0;
    private Moon.Phase moonPhase = null;
    private boolean qiblaEnabled = false;
    private float qiblaRotation = 0;
    private boolean hasChin = false;
    private boolean tickMarksEnabled = false;
    private boolean renderImmediately = false;
    private boolean screenshotMode = false;
    /**
     * Frame counting state read only when ErrorLog is at debug level.
     */
    private long frameTimerStart = 0;
    private int frameCount = 0;
    /**
     * Last formatted clock text and when it was made, so the time is formatted at most every 10
     * seconds outside ambient mode.
     */
    private String timeString = null;
    private long lastTimeUpdate = 0;
    private boolean showTime = false;
    private CompassListener compassListener = null;
    /**
     * Guards the one-time onFirstFrameDrawn callback.
     */
    private boolean readyNotified = false;
    private Context context;
    private String directionNorth;
    private String directionNorthNorthEast;
    private String directionNorthEast;
    private String directionEastNorthEast;
    private String directionEast;
    private String directionEastSouthEast;
    private String directionSouthEast;
    private String directionSouthSouthEast;
    private String directionSouth;
    private String directionSouthSouthWest;
    private String directionSouthWest;
    private String directionWestSouthWest;
    private String directionWest;
    private String directionWestNorthWest;
    private String directionNorthWest;
    private String directionNorthNorthWest;
    private Paint numberPaint;
    private Paint cardinalPaint;
    private Paint timePaint;
    private Rect timeBounds;
    private Paint timeBackgroundPaint;
    private Paint luminousPaint;
    private Paint bearingPaint;
    private Paint bearingTextPaint;
    private Paint indexPaint;
    @SuppressWarnings("FieldCanBeLocal")
    private Paint bitmapPaint;
    private Paint borderPaint;
    private Paint borderShadowPaint;
    private Paint pointerPaint;
    private Path pointerPath;
    /**
     * Shared scratch space for every text draw in onDraw. Text longer than 16 chars would make
     * getChars throw, so the heading, labels, bearing numbers and formatted time must fit in 16
     * chars.
     */
    private static final int charBufferSize = 16;
    private final char[] charBuffer = new char[charBufferSize];
    private final StringBuilder textBuilder = new StringBuilder(charBufferSize);

    /**
     * Each of the three constructors ends in initPaints, which must run before measure or draw
     * since onSizeChanged and onDraw use its paints and strings.
     */
    public TextureCompassView3(Context context) {
        super(context);
        initPaints(context);
    }

    public TextureCompassView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public TextureCompassView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    @Override
    public void setCompassListener(CompassListener listener) {
        compassListener = listener;
    }

    @Override
    public void setExecutorService(ExecutorService pool) {
        executor = pool;
    }

    /**
     * Unlike the message-based setters, this writes the field directly and calls invalidate, so it
     * belongs on the view's thread; it redraws only when renderImmediately is set.
     */
    public void setShowTime(boolean show) {
        if (show != showTime) {
            showTime = show;
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * Returning true tells the framework that the view paints every pixel of its bounds, so
     * nothing behind it needs drawing.
     */
    @Override
    public boolean isOpaque() {
        return true;
    }

    /**
     * Neither redraws nor marks the background dirty: onDraw reads the flag on the next frame, and
     * the worker reads it live as part of the cache file key.
     */
    @Override
    public void setShowBorder(boolean show) {
        showBorder = show;
    }

    @Override
    public void setScreenshotMode(boolean screenshotMode) {
        this.screenshotMode = screenshotMode;
    }

    /**
     * Every setter's invalidate is gated on this flag; turning it on forces one redraw so that
     * changes made while it was off appear.
     */
    @Override
    public void setRenderImmediately(boolean renderImmediately) {
        if (this.renderImmediately != renderImmediately) {
            this.renderImmediately = renderImmediately;
            if (renderImmediately)
                invalidate();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Ambient and normal bitmaps come from different images, so a change in either flag marks the
     * background for a rebuild.
     */
    @Override
    public void setAmbientMode(boolean enabled, boolean lowBit) {
        if (ambient != enabled || lowBitAmbient != lowBit) {
            ambient = enabled;
            lowBitAmbient = lowBit;
            backgroundDirty = true;
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * Only requests a redraw; onDraw decides whether the clock text is old enough to format again.
     */
    public void updateTime() {
        if (showTime)
            invalidate();
    }

    /**
     * Like the other posting methods, this may be called from any thread; the boxed flag reaches
     * setMoonEnabled on the handler thread.
     */
    @Override
    public void setUseMoonPosition(boolean use) {
        Message msg = handler.obtainMessage();
        msg.what = 8;
        msg.obj = use;
        handler.sendMessage(msg);
    }

    /**
     * Only the rotation is posted; the azimuth argument is not used.
     */
    @Override
    public void updateMoonRotation(float rotation, @SuppressWarnings("UnusedParameters") float azim) {
        Message msg = handler.obtainMessage();
        msg.what = 9;
        msg.obj = rotation;
        handler.sendMessage(msg);
    }

    @Override
    public void updateMoonPhase(Moon.Phase moonPhase) {
        Message msg = handler.obtainMessage();
        msg.what = 10;
        msg.obj = moonPhase;
        handler.sendMessage(msg);
    }

    @Override
    public void setUseQiblaDirection(boolean qibla) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        msg.obj = qibla;
        handler.sendMessage(msg);
    }

    @Override
    public void updateQiblaRotation(float rot) {
        Message msg = handler.obtainMessage();
        msg.what = 12;
        msg.obj = rot;
        handler.sendMessage(msg);
    }

    /**
     * Used only by onMeasure. The invalidate does not request a new layout, so a new limit applies
     * at the next measure pass.
     */
    @Override
    public void setMaxSizeDp(float maxSizeDp) {
        if (this.maxSizeDp != maxSizeDp) {
            this.maxSizeDp = maxSizeDp;
            if (renderImmediately)
                invalidate();
        }
    }

    @Override
    public void setMinSizePx(float minSizePx) {
        if (this.minSizePx != minSizePx) {
            this.minSizePx = minSizePx;
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * Keeps the context for later string and asset lookups, loads the sixteen localized direction
     * labels that directionLabel returns, and creates the paints. Text and stroke sizes are left
     * unset here; onSizeChanged sets them from the view width.
     */
    private void initPaints(Context context) {
        this.context = context;
        directionNorth = context.getString(R.string.short_direction_north);
        directionNorthNorthEast = context.getString(R.string.short_direction_north_north_east);
        directionNorthEast = context.getString(R.string.short_direction_north_east);
        directionEastNorthEast = context.getString(R.string.short_direction_east_northeast);
        directionEast = context.getString(R.string.short_direction_east);
        directionEastSouthEast = context.getString(R.string.short_direction_east_south_east);
        directionSouthEast = context.getString(R.string.short_direction_south_east);
        directionSouthSouthEast = context.getString(R.string.short_direction_south_south_east);
        directionSouth = context.getString(R.string.short_direction_south);
        directionSouthSouthWest = context.getString(R.string.short_direction_south_south_west);
        directionSouthWest = context.getString(R.string.short_direction_south_west);
        directionWestSouthWest = context.getString(R.string.short_direction_west_south_west);
        directionWest = context.getString(R.string.short_direction_west);
        directionWestNorthWest = context.getString(R.string.short_direction_west_north_west);
        directionNorthWest = context.getString(R.string.short_direction_north_west);
        directionNorthNorthWest = context.getString(R.string.short_direction_north_northwest);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        // One monospace asset typeface serves the heading number, cardinal label, clock and
        // bearing numbers.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "ShareTechMono-Regular.ttf");
        numberPaint = new Paint();
        numberPaint.setTypeface(tf);
        numberPaint.setColor(0xffffffff);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setAntiAlias(true);
        cardinalPaint = new Paint();
        cardinalPaint.setTypeface(tf);
        cardinalPaint.setColor(0xffffffff);
        cardinalPaint.setTextAlign(Paint.Align.CENTER);
        cardinalPaint.setStyle(Paint.Style.FILL);
        cardinalPaint.setAntiAlias(true);
        timePaint = new Paint();
        timePaint.setTypeface(tf);
        timePaint.setColor(0xffffffff);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setAntiAlias(true);
        timeBounds = new Rect();

        timeBackgroundPaint = new Paint();
        timeBackgroundPaint.setColor(0xaa000000);
        timeBackgroundPaint.setStyle(Paint.Style.FILL);

        indexPaint = new Paint();
        indexPaint.setColor(0xffffffff);
        indexPaint.setStyle(Paint.Style.STROKE);
        indexPaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setStrokeWidth(0);
        pointerPaint.setColor(0xffffffff);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setAntiAlias(true);
        bearingPaint = new Paint();
        bearingPaint.setColor(0xffffffff);
        bearingPaint.setStyle(Paint.Style.STROKE);
        bearingPaint.setAntiAlias(true);
        luminousPaint = new Paint();
        luminousPaint.setColor(0xffffffff);
        luminousPaint.setStyle(Paint.Style.STROKE);
        luminousPaint.setAntiAlias(true);
        bearingTextPaint = new Paint();
        bearingTextPaint.setTypeface(tf);
        bearingTextPaint.setColor(0xff444444);
        bearingTextPaint.setTextAlign(Paint.Align.CENTER);
        bearingTextPaint.setStyle(Paint.Style.FILL);
        bearingTextPaint.setAntiAlias(true);
        bearingTextPaint.setSubpixelText(true);
    }

    @TargetApi(20)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // A positive bottom system inset is taken as a chin; below API 20 the flag stays false.
        // The flag is only read by onMeasure.
        if (DeviceUtils.isAtLeastApi(20))
            hasChin = insets.getSystemWindowInsetBottom() > 0;
        else
            hasChin = false;
        ErrorLog.debug("TextureCompassView", "has chin " + hasChin);
        return super.onApplyWindowInsets(insets);
    }

    /**
     * Copies the settings and layout values at submit time, so changes made while a build runs do
     * not alter it; context, showBorder, bitmapLock and the bitmap fields are still read from the
     * view itself.
     */
    private final class BackgroundUpdateTask implements Runnable {
        private final boolean ambient;
        private final String faceName;
        private final boolean lowBit;
        private final int size;
        private final float sunRotation;
        private final float moonRotation;
        private final Moon.Phase moonPhase;
        private final float qiblaRotation;
        private final boolean showTicks;
        private final float centerX;
        private final float centerY;
        private final float dialDiameter;

        public BackgroundUpdateTask(boolean ambient, String compassFace,
                                    boolean lowBit, int size, float sunRotation, float moonRotation, Moon.Phase moonPhase,
                                    float qiblaRotation, boolean showTicks, float centerX, float centerY, float dialDiameter) {
            this.ambient = ambient;
            faceName = compassFace;
            this.lowBit = lowBit;
            this.size = size;
            this.sunRotation = sunRotation;
            this.moonRotation = moonRotation;
            this.moonPhase = moonPhase;
            this.qiblaRotation = qiblaRotation;
            this.showTicks = showTicks;
            this.centerX = centerX;
            this.centerY = centerY;
            this.dialDiameter = dialDiameter;
        }

        /**
         * Returns false only for Japanese, Korean and Chinese default locales; for those the
         * Britannic asset typeface is skipped and the default typeface draws the rose labels.
         */
        private boolean isLatinLanguage()
        {
            Locale def = Locale.getDefault();
            String language = def.getLanguage();
            if ("ja".equalsIgnoreCase(language))
                return false;
            if ("ko".equalsIgnoreCase(language))
                return false;
            if ("zh".equalsIgnoreCase(language))
                return false;
            return true;
        }

        @Override
        public void run() {
            ErrorLog.debug("TextureCompassView", "run background update");
            // The executor thread is raised to display priority for the build.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
            final Bitmap bm;
            // Ambient builds use a single prebuilt image, scaled to the view size without
            // filtering, and skip the face layers, cache, ticks and overlays.
            if (ambient) {
                Bitmap original = lowBit ?
                        BitmapUtils.loadBitmap(context, R.drawable.compass2d_ambient_lowbit) :
                        BitmapUtils.loadBitmap(context, R.drawable.compass2d_ambient);
                bm = Bitmap.createScaledBitmap(original, size, size, false);
            } else {
                Bitmap src = null;
                // The bitmap is drawn into with a Canvas, so it must be mutable: on API 11 and
                // later the decoder is asked for a mutable bitmap, below that a mutable ARGB_8888
                // copy is made.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                if (DeviceUtils.isAtLeastApi(11))
                    opts.inMutable = true;
                // The cache key covers face, ticks, border and the two constants, but not the view
                // size, because the cached file holds the full-resolution rose before scaling.
                // Ticks are in the key since they change the label size. A null file disables both
                // reading and writing.
                File cachedCompasRoseFile =
                        CompassRoseCache.getCacheFile(context, faceName, showTicks,
                                showBorder, sectorCount, cacheKind);
                if (cachedCompasRoseFile != null) {
                    ErrorLog.debug("TextureCompassView", "cachedCompasRoseFile " + cachedCompasRoseFile.getAbsolutePath());
                    src = CompassRoseCache.readBitmap(cachedCompasRoseFile, opts);
                    if (src != null) {
                        ErrorLog.debug("TextureCompassView", "cachedCompasRoseFile loaded");
                        // ensure that the bitmap is mutable
                        if (!DeviceUtils.isAtLeastApi(11))
                            src = src.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
                // On a cache miss the rose is composed in layers: face background, ring, outer
                // face image, then the eight direction labels; the result is written back to the
                // cache file.
                if (src == null) {
                    // Names are compared ignoring case; any name other than the four steel faces
                    // falls back to the luminous black images throughout this method.
                    if (faceName.equalsIgnoreCase("steel_red")) {
                        src = BitmapUtils.loadBitmapWithOptions(context, R.drawable.compass2d_steelred_bg, opts);
                    } else if (faceName.equalsIgnoreCase("steel_blue")) {
                        src = BitmapUtils.loadBitmapWithOptions(context, R.drawable.compass2d_steelblue_bg, opts);
                    } else if (faceName.equalsIgnoreCase("steel_black")) {
                        src = BitmapUtils.loadBitmapWithOptions(context, R.drawable.compass2d_steelblack_bg, opts);
                    } else if (faceName.equalsIgnoreCase("steel_gold")) {
                        src = BitmapUtils.loadBitmapWithOptions(context, R.drawable.compass2d_steelgold_bg, opts);
                    } else {
                        src = BitmapUtils.loadBitmapWithOptions(context, R.drawable.compass2d_lumblack_bg, opts);
                    }
                    // ensure that the bitmap is mutable
                    if (!DeviceUtils.isAtLeastApi(11))
                        src = src.copy(Bitmap.Config.ARGB_8888, true);

                    // overlay the ring texture
                    Bitmap inner_ring = null;
                    if (faceName.equalsIgnoreCase("steel_red")) {
                        inner_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steel_ring);
                    } else if (faceName.equalsIgnoreCase("steel_blue")) {
                        inner_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steel_ring);
                    } else if (faceName.equalsIgnoreCase("steel_black")) {
                        inner_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steel_ring);
                    } else if (faceName.equalsIgnoreCase("steel_gold")) {
                        inner_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steel_ring);
                    } else {
                        inner_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_lumblack_ring);
                    }
                    // Each overlay image is recycled right after it has been drawn into src.
                    BitmapUtils.overlay(src, inner_ring);
                    inner_ring.recycle();

                    // overlay the face texture
                    Bitmap outer_ring = null;
                    if (faceName.equalsIgnoreCase("steel_red")) {
                        outer_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steelblueredgold);
                    } else if (faceName.equalsIgnoreCase("steel_blue")) {
                        outer_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steelblueredgold);
                    } else if (faceName.equalsIgnoreCase("steel_black")) {
                        outer_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steelblack);
                    } else if (faceName.equalsIgnoreCase("steel_gold")) {
                        outer_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steelblueredgold);
                    } else {
                        outer_ring = BitmapUtils.loadBitmap(context, R.drawable.compass2d_lumblack);
                    }
                    BitmapUtils.overlay(src, outer_ring);
                    outer_ring.recycle();

                    // The face paint carries a texture shader or a solid color; the shadow paint
                    // draws a blurred black copy of each label first.
                    Paint backgroundTextPaint = new Paint();
                    if (isLatinLanguage())
                        backgroundTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BritannicBold.ttf"));
                    backgroundTextPaint.setTextAlign(Paint.Align.CENTER);
                    backgroundTextPaint.setStyle(Paint.Style.FILL);
                    backgroundTextPaint.setAntiAlias(true);
                    backgroundTextPaint.setSubpixelText(true);

                    Paint shadowTextPaint = new Paint();
                    if (isLatinLanguage())
                        shadowTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BritannicBold.ttf"));
                    shadowTextPaint.setTextAlign(Paint.Align.CENTER);
                    shadowTextPaint.setStyle(Paint.Style.FILL);
                    shadowTextPaint.setAntiAlias(true);
                    shadowTextPaint.setSubpixelText(true);
                    shadowTextPaint.setColor(Color.BLACK);
                    shadowTextPaint.setShadowLayer(10, 0, 0, Color.BLACK);

                    BitmapShader bitmapShader = null;
                    Matrix shaderMatrix = null;

                    Bitmap tf = null;
                    float textSize;
                    // Label size scales with the source width: with ticks 90 × width/1024, without
                    // 140 × width/1024. A 2048-px source gives 180 or 280.
                    if (showTicks)
                        textSize = (90 * (src.getWidth() / 1024.0f));
                    else
                        textSize = (140 * (src.getWidth() / 1024.0f));
                    backgroundTextPaint.setTextSize(textSize);
                    // Rescales so the font's line height, descent minus ascent, equals the first
                    // size. Example: a 1024-px source without ticks starts at 140; if the measured
                    // height is 168, the size becomes 140 × 140 / 168 ≈ 116.7, whose line height
                    // is about 140.
                    textSize = textSize * (textSize / (backgroundTextPaint.descent() - backgroundTextPaint.ascent()));

                    // Each label is drawn at the top center with its baseline at 0.26 of the
                    // half-width; the canvas then turns 45° about (cx, cx) before the next label,
                    // which relies on the source being square.
                    float cx = src.getWidth() / 2.0f;
                    float cy = cx * 0.26f;

                    // Only steel faces load the first texture. For the luminous fallback both the
                    // texture and the shadow paint become null, so its labels are solid colors
                    // with no shadow.
                    if (faceName.equalsIgnoreCase("steel_red")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.redsteel_texture);
                    } else if (faceName.equalsIgnoreCase("steel_blue")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.redsteel_texture);
                    } else if (faceName.equalsIgnoreCase("steel_black")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.redsteel_texture);
                    } else if (faceName.equalsIgnoreCase("steel_gold")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.redsteel_texture);
                    } else {
                        tf = null;
                        shadowTextPaint = null;
                    }

                    if (tf != null) {
                        // CLAMP extends the texture's edge pixels beyond its bounds instead of
                        // repeating it.
                        bitmapShader = new BitmapShader(tf, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        backgroundTextPaint.setShader(null);
                        backgroundTextPaint.setColor(0xffec078d);
                    }
                    Canvas canvas = new Canvas(src);
                    backgroundTextPaint.setTextSize(textSize);

                    // The shadow goes down first so the face text covers it and only the blurred
                    // halo shows.
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize);
                        canvas.drawText(context.getString(R.string.short_direction_north), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_north), cx, cy, backgroundTextPaint);

                    // After N the first texture is no longer used: steel faces get a new shader
                    // from the second texture below, and the luminous face takes the color
                    // branches.
                    if (tf != null) {
                        tf.recycle();
                    }

                    tf = null;
                    // Second texture for the seven remaining labels; the luminous face leaves it
                    // null and so takes every color branch below.
                    if (faceName.equalsIgnoreCase("steel_red")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steelgold_bg);
                    } else if (faceName.equalsIgnoreCase("steel_blue")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steelgold_bg);
                    } else if (faceName.equalsIgnoreCase("steel_black")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.ltgraysteel_texture);
                    } else if (faceName.equalsIgnoreCase("steel_gold")) {
                        tf = BitmapUtils.loadBitmap(context, R.drawable.compass2d_steelgold_bg);
                    }

                    if (tf != null) {
                        bitmapShader = new BitmapShader(tf, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        shaderMatrix = new Matrix();
                    }
                    canvas = new Canvas(src);

                    // setRotate replaces the shader's local matrix instead of adding to it, so it
                    // alternates between 45° and -90° while the canvas rotation keeps growing by
                    // 45° per label.
                    if (bitmapShader != null && shaderMatrix != null) {
                        shaderMatrix.setRotate(45, src.getWidth() / 2, src.getHeight() / 2);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        // For the luminous face each label's color equals what colorForHeading
                        // returns for the same direction: index 0 for N above, then 2 for NE here,
                        // and 4, 6, 8, 10, 12 and 14 for E through NW.
                        backgroundTextPaint.setColor(0xfff5675b);
                    }
                    // Intercardinal labels use 0.7 of the cardinal size; the size switches back
                    // and forth before every label.
                    backgroundTextPaint.setTextSize(textSize * 0.7f);
                    canvas.rotate(45, cx, cx);
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize * 0.7f);
                        canvas.drawText(context.getString(R.string.short_direction_north_east), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_north_east), cx, cy, backgroundTextPaint);

                    if (bitmapShader != null && shaderMatrix != null) {
                        shaderMatrix.setRotate(-90, src.getWidth() / 2, src.getHeight() / 2);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        backgroundTextPaint.setColor(0xffffc828);
                    }
                    backgroundTextPaint.setTextSize(textSize);
                    canvas.rotate(45, cx, cx);
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize);
                        canvas.drawText(context.getString(R.string.short_direction_east), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_east), cx, cy, backgroundTextPaint);

                    if (bitmapShader != null && shaderMatrix != null) {
                        shaderMatrix.setRotate(45, src.getWidth() / 2, src.getHeight() / 2);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        backgroundTextPaint.setColor(0xffcad230);
                    }
                    backgroundTextPaint.setTextSize(textSize * 0.7f);
                    canvas.rotate(45, cx, cx);
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize * 0.7f);
                        canvas.drawText(context.getString(R.string.short_direction_south_east), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_south_east), cx, cy, backgroundTextPaint);

                    if (bitmapShader != null && shaderMatrix != null) {
                        shaderMatrix.setRotate(-90, src.getWidth() / 2, src.getHeight() / 2);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        backgroundTextPaint.setColor(0xff94dd38);
                    }
                    backgroundTextPaint.setTextSize(textSize);
                    canvas.rotate(45, cx, cx);
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize);
                        canvas.drawText(context.getString(R.string.short_direction_south), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_south), cx, cy, backgroundTextPaint);

                    if (bitmapShader != null && shaderMatrix != null) {
                        shaderMatrix.setRotate(45, src.getWidth() / 2, src.getHeight() / 2);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        backgroundTextPaint.setColor(0xff5ec48f);
                    }
                    backgroundTextPaint.setTextSize(textSize * 0.7f);
                    canvas.rotate(45, cx, cx);
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize * 0.7f);
                        canvas.drawText(context.getString(R.string.short_direction_south_west), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_south_west), cx, cy, backgroundTextPaint);

                    if (bitmapShader != null && shaderMatrix != null) {
                        shaderMatrix.setRotate(-90, src.getWidth() / 2, src.getHeight() / 2);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        backgroundTextPaint.setColor(0xff27abe6);
                    }
                    backgroundTextPaint.setTextSize(textSize);
                    canvas.rotate(45, cx, cx);
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize);
                        canvas.drawText(context.getString(R.string.short_direction_west), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_west), cx, cy, backgroundTextPaint);

                    if (bitmapShader != null && shaderMatrix != null) {
                        shaderMatrix.setRotate(45, src.getWidth() / 2, src.getHeight() / 2);
                        bitmapShader.setLocalMatrix(shaderMatrix);
                        backgroundTextPaint.setShader(bitmapShader);
                    } else {
                        backgroundTextPaint.setColor(0xff8959ba);
                    }
                    backgroundTextPaint.setTextSize(textSize * 0.7f);
                    canvas.rotate(45, cx, cx);
                    if (shadowTextPaint != null) {
                        shadowTextPaint.setTextSize(textSize * 0.7f);
                        canvas.drawText(context.getString(R.string.short_direction_north_west), cx, cy, shadowTextPaint);
                    }
                    canvas.drawText(context.getString(R.string.short_direction_north_west), cx, cy, backgroundTextPaint);

                    if (tf != null) {
                        tf.recycle();
                    }

                    // Written before scaling, so the cache file holds the full-resolution rose
                    // that later builds at any view size can reuse.
                    if (cachedCompasRoseFile != null) {
                        CompassRoseCache.writeBitmap(cachedCompasRoseFile, src);
                    }
                }
                ErrorLog.debug("TextureCompassView", "size of original bitmap " + src.getWidth());
                // Filtered scaling to the view size; everything drawn after this goes onto the
                // scaled copy in view pixels.
                bm = Bitmap.createScaledBitmap(src, size, size, true);

                // draw the ticks
                if (showTicks) {
                    // Ticks are drawn into the scaled bitmap using the center and dial diameter
                    // captured at submit time, so they match the layout that was current then.
                    Paint tickPaint = new Paint();
                    tickPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "ShareTechMono-Regular.ttf"));
                    tickPaint.setColor(0xffcccccc);
                    tickPaint.setTextAlign(Paint.Align.CENTER);
                    tickPaint.setStyle(Paint.Style.FILL);
                    tickPaint.setAntiAlias(true);
                    tickPaint.setSubpixelText(true);
                    Paint ticksPaint = new Paint();
                    ticksPaint.setColor(0xffcccccc);
                    ticksPaint.setStyle(Paint.Style.STROKE);
                    ticksPaint.setAntiAlias(true);
                    // Tick label size is size/31, the same ratio onSizeChanged uses for bearing
                    // text.
                    tickPaint.setTextSize(size / 31.0f);
                    ticksPaint.setStrokeCap(Paint.Cap.SQUARE);
                    ticksPaint.setStrokeWidth(dialDiameter / 120.0f);

                    // tick colors depend on the compass face
                    if (faceName.equalsIgnoreCase("steel_red")) {
                        ticksPaint.setColor(0xffe7c97b);
                        tickPaint.setColor(0xffe7c97b);
                    } else if (faceName.equalsIgnoreCase("steel_blue")) {
                        ticksPaint.setColor(0xffe7c97b);
                        tickPaint.setColor(0xffe7c97b);
                    } else if (faceName.equalsIgnoreCase("steel_black")) {
                        ticksPaint.setColor(0xffd3d3d3);
                        tickPaint.setColor(0xffd3d3d3);
                    } else if (faceName.equalsIgnoreCase("steel_gold")) {
                        ticksPaint.setColor(Color.DKGRAY);
                        tickPaint.setColor(0xffe7c97b);
                    } else {
                        ticksPaint.setColor(0xffd3d3d3);
                        tickPaint.setColor(0xffd3d3d3);
                    }

                    Canvas bitmapCanvas = new Canvas(bm);

                    // Thirty-six steps of 10°: each draws the label i×10 above the center and a
                    // short radial line, then turns the canvas 10° about the center. Example for
                    // size 400: dialDiameter 335.2, label baseline 176 px above center, line from
                    // 191.1 to 195.9 px out, stroke about 2.8 px.
                    for (int i = 0; i < 36; ++i) {
                        bitmapCanvas.drawText(Integer.toString(i * 10), centerX, centerY - dialDiameter * 1.05f / 2, tickPaint);
                        bitmapCanvas.drawLine(centerX, centerY - dialDiameter * 1.14f / 2, centerX, centerY - dialDiameter * 1.14f / 2 - dialDiameter / 70.0f, ticksPaint);
                        bitmapCanvas.rotate(10, centerX, centerY);
                    }
                }

                // overlay moon bitmap
                // Until the first phase arrives there is no moon to draw; its arrival rebuilds.
                if ((!Float.isNaN(sunRotation) || Float.isNaN(sunRotation)) && !Float.isNaN(moonRotation) && moonPhase != null) {
                    Bitmap moonBitmap = null;
                    // Selects one of five images by phase; any phase not listed uses the full-moon
                    // image.
                    switch (moonPhase) {
                        case NEW:
                            moonBitmap = BitmapUtils.loadBitmap(context, R.drawable.compass2d_moon_new);
                            break;

                        case CRESCENT:
                            moonBitmap = BitmapUtils.loadBitmap(context, R.drawable.compass2d_moon_waxing_crescent);
                            break;

                        case QUARTER:
                            moonBitmap = BitmapUtils.loadBitmap(context, R.drawable.compass2d_moon_waxing_quarter);
                            break;

                        case GIBBOUS:
                            moonBitmap = BitmapUtils.loadBitmap(context, R.drawable.compass2d_moon_waxing_gibbous);
                            break;

                        default:
                            moonBitmap = BitmapUtils.loadBitmap(context, R.drawable.compass2d_moon_full);
                            break;
                    }
                    // Scaled to the same square size as the dial bitmap before it is overlaid.
                    moonBitmap = Bitmap.createScaledBitmap(moonBitmap, size, size, true);
                    // Without a sun the moon is overlaid opaque; with a sun it goes on at 0.8
                    // alpha and the sun is then drawn on top.
                    if (Float.isNaN(sunRotation))
                        BitmapUtils.overlayRotated(bm, moonBitmap, -moonRotation);
                    else
                        BitmapUtils.overlayRotatedWithAlpha(bm, moonBitmap, -moonRotation, 0.8f);
                    moonBitmap.recycle();
                }

                // overlay sun bitmap
                if (!Float.isNaN(sunRotation)) {
                    // Each rotation is negated when overlaid. A NaN rotation, which
                    // requestBackgroundUpdate passes for a disabled marker, skips that overlay
                    // entirely.
                    Bitmap sunBitmap = BitmapUtils.loadBitmap(context, R.drawable.compass2d_sun);
                    sunBitmap = Bitmap.createScaledBitmap(sunBitmap, size, size, true);
                    BitmapUtils.overlayRotated(bm, sunBitmap, -sunRotation);
                    sunBitmap.recycle();
                }

                // overlay qibla bitmap
                if (!Float.isNaN(qiblaRotation)) {
                    // Qibla is overlaid last, so it lies above both sun and moon.
                    Bitmap qiblaBitmap = BitmapUtils.loadBitmap(context, R.drawable.compass2d_qibla);
                    qiblaBitmap = Bitmap.createScaledBitmap(qiblaBitmap, size, size, true);
                    BitmapUtils.overlayRotated(bm, qiblaBitmap, -qiblaRotation);
                    qiblaBitmap.recycle();
                }
            }

            // The swap and the recycle of the old bitmap happen under bitmapLock. The non-ambient
            // draw holds the same lock while it draws, so a bitmap is never recycled in the middle
            // of that draw. backgroundAmbient records which mode the new bitmap was built for.
            synchronized (bitmapLock) {
                // The old bitmap is recycled only after the new one is stored, so the field never
                // points at a recycled bitmap while the lock is held.
                Bitmap old = backgroundBitmap;
                backgroundBitmap = bm;
                if (old != null)
                    old.recycle();
                if (ambient)
                    backgroundAmbient = true;
                else
                    backgroundAmbient = false;
            }
            // postInvalidate, because this runs on the executor thread; the next onDraw finds the
            // new bitmap.
            postInvalidate();
        }
    }

    /**
     * Wraps each angle into [-π, π) before subtracting, and the difference after it. Example:
     * 190° (3.316 rad) becomes -170°, and 170° against 190° differs by 20°.
     * Returns target minus heading in radians.
     */
    private float angleDifference(float hdg, float tgt) {
        // The loops wrap any number of full turns; the difference of two wrapped values then lies
        // in (-2π, 2π), so a single correction brings it back into range.
        float PI = (float) Math.PI;
        float TWO_PI = 2.0f * PI;
        float hdgTmp = hdg;
        float tgtTmp = tgt;
        if (hdgTmp >= PI) {
            while (hdgTmp >= PI) {
                hdgTmp -= TWO_PI;
            }
        } else if (hdgTmp < -PI) {
            while (hdgTmp < -PI) {
                hdgTmp += TWO_PI;
            }
        }
        if (tgtTmp >= PI) {
            while (tgtTmp >= PI) {
                tgtTmp -= TWO_PI;
            }
        } else if (tgtTmp < -PI) {
            while (tgtTmp < -PI) {
                tgtTmp += TWO_PI;
            }
        }
        float diff = tgtTmp - hdgTmp;
        if (diff >= PI)
            diff -= TWO_PI;
        else if (diff < -PI)
            diff += TWO_PI;
        return diff;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The maximum size converts dp to pixels with rounding: 4096 dp at density 2.0 gives 8192
        // px. Width and height are always set to the same value, so the view measures as a square.
        int measuredWidth = DeviceUtils.measureSquare(widthMeasureSpec,
                heightMeasureSpec,
                (int) (getResources().getDisplayMetrics().density * maxSizeDp + 0.5f),
                (int) minSizePx,
                hasChin);
        ErrorLog.debug("TextureCompassView", "onMeasure has chin " + hasChin + " squaredim " + measuredWidth);
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Layout is rebuilt only when no bitmap exists yet or the width changed; a height-only
        // change keeps the old geometry, including height, which onDraw uses to center the bitmap
        // vertically.
        if (backgroundBitmap == null || backgroundBitmap.getWidth() != w) {
            ErrorLog.debug("TextureCompassView", "onSizeChanged: " + w + ", " + h);

            backgroundDirty = true;
            // Integer division, and both centers use the width, so the dial centers on a square of
            // side w: w = 401 gives 200.0 for both.
            centerX = w / 2;
            centerY = w / 2;
            size = w;
            height = h;
            // Example for w = 400: dialDiameter 335.2, borderRadius 198, outerRect radius 167.6,
            // bearingRect radius about 139.7, luminousRadius 83.8.
            dialDiameter = size * 0.838f;
            borderRadius = size * 0.99f * 0.5f;
            outerRect = new RectF();
            outerRect.left = centerX - dialDiameter / 2;
            outerRect.right = centerX + dialDiameter / 2;
            outerRect.top = centerY - dialDiameter / 2;
            outerRect.bottom = centerY + dialDiameter / 2;
            bearingRect = new RectF();
            bearingRect.left = centerX - dialDiameter / 2.4f;
            bearingRect.right = centerX + dialDiameter / 2.4f;
            bearingRect.top = centerY - dialDiameter / 2.4f;
            bearingRect.bottom = centerY + dialDiameter / 2.4f;
            luminousRadius = dialDiameter / 4f;

            numberPaint.setTextSize(size / 5.0f);

            // The cardinal size is fitted so the widest-label string spans size/4.740. Example for
            // size 400: base size 47.9 and target width 84.4; if the string measures 100 px at the
            // base size, the final size is 84.4/100 × 47.9 ≈ 40.4.
            float maxTextWidth = size / 4.740f;
            float baseSize = size / 8.348f;
            final String maxTextWidthChars = context.getString(R.string.short_direction_max_width_chars);
            Rect bounds = new Rect();
            cardinalPaint.setTextSize(baseSize);
            cardinalPaint.getTextBounds(maxTextWidthChars, 0, maxTextWidthChars.length(), bounds);
            float curWidth = bounds.right - bounds.left;
            ErrorLog.debug("TextureCompassView", "cardinal text width initial " + (bounds.right - bounds.left));
            cardinalPaint.setTextSize((maxTextWidth / curWidth) * baseSize);

            cardinalPaint.getTextBounds(maxTextWidthChars, 0, maxTextWidthChars.length(), bounds);
            ErrorLog.debug("TextureCompassView", "cardinal text width adjusted " + (bounds.right - bounds.left));
            ErrorLog.debug("TextureCompassView", "cardinal text width adjusted edges " +
                    bounds.left + ", " + bounds.top + ", " + bounds.right + ", " + bounds.bottom + ", ");
            // Taken from the second measurement, after the final size is set, so it matches the
            // text onDraw draws.
            cardinalTextTop = bounds.top;

            // The clock size is size/16, or 0.6808 of the cardinal size when that is larger.
            timePaint.setTextSize(Math.max(size / 16f, cardinalPaint.getTextSize() * 0.6808f));
            bearingTextPaint.setTextSize(size / 31.0f);

            indexPaint.setStrokeCap(Paint.Cap.BUTT);
            indexPaint.setStrokeWidth(dialDiameter / 5.3f);
            bearingPaint.setStrokeCap(Paint.Cap.BUTT);
            bearingPaint.setStrokeWidth(dialDiameter / 25.0f);
            luminousPaint.setStrokeWidth(dialDiameter / 47.0f);

            // Border paints and borderRect are made at every size change, so a border turned on
            // after layout can be drawn.
            borderPaint = new Paint();
            borderPaint.setColor(0xffffffff);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(dialDiameter / 75.0f);
            borderShadowPaint = new Paint();
            borderShadowPaint.setColor(0xff888888);
            borderShadowPaint.setStyle(Paint.Style.STROKE);
            borderShadowPaint.setAntiAlias(true);
            borderShadowPaint.setStrokeWidth(dialDiameter / 75.0f);

            borderRect = new RectF();
            borderRect.left = centerX - borderRadius;
            borderRect.right = centerX + borderRadius;
            borderRect.top = centerY - borderRadius;
            borderRect.bottom = centerY + borderRadius;

            // Triangle with its apex at the top center of bearingRect, lifted by half the bearing
            // stroke, and a base dialDiameter/10 wide and dialDiameter/5.5 lower. For dialDiameter
            // 335.2 the base is 33.5 px wide and 60.9 px below the apex. onDraw rotates it to the
            // target.
            pointerPath = new Path();
            pointerPath.moveTo((bearingRect.left + bearingRect.right) / 2, bearingRect.top - bearingPaint.getStrokeWidth() / 2);
            pointerPath.rLineTo(-dialDiameter / 20.0f, dialDiameter / 5.5f);
            pointerPath.rLineTo(dialDiameter / 10.0f, 0);
            pointerPath.close();
        }
    }

    /**
     * A single ±360 step assumes the input lies within one turn either side of zero.
     */
    private int radiansToDegrees(float rads) {
        float r = 57.29578f * rads;
        if (r < 0.0f)
            r += 360.0f;
        else if (r >= 360.0f)
            r -= 360.0f;
        // Rounding can yield 360, which is mapped to 0. Example: -0.001 rad gives -0.057°, then
        // 359.94, which rounds to 360 and is shown as 0.
        int br = Math.round(r);
        if (br == 360)
            br = 0;
        return br;
    }

    private String directionLabel(float rads) {
        // Sixteen 22.5° sectors centered on each label, after one wrap into 0..360.
        double deg = 57.29578f * rads;
        if (deg < 0.0) {
            deg += 360.0;
        } else if (deg > 360.0) {
            deg -= 360.0;
        }
        double degRem = deg % 360.0;
        // Example: 11.25° gives 0.5, which Math.round lifts to 1, NNE; 350° gives 15.56, which
        // rounds to 16 and falls to the default, North, as every angle from 348.75° up does.
        long idx = Math.round(degRem / 22.5);
        switch ((int) idx) {
            case 0:
                return directionNorth;

            case 1:
                return directionNorthNorthEast;

            case 2:
                return directionNorthEast;

            case 3:
                return directionEastNorthEast;

            case 4:
                return directionEast;

            case 5:
                return directionEastSouthEast;

            case 6:
                return directionSouthEast;

            case 7:
                return directionSouthSouthEast;

            case 8:
                return directionSouth;

            case 9:
                return directionSouthSouthWest;

            case 10:
                return directionSouthWest;

            case 11:
                return directionWestSouthWest;

            case 12:
                return directionWest;

            case 13:
                return directionWestNorthWest;

            case 14:
                return directionNorthWest;

            case 15:
                return directionNorthNorthWest;

            default:
                return directionNorth;
        }
    }

    /**
     * Returns one of sixteen ARGB constants indexed exactly like directionLabel, so the luminous
     * ring changes color at the same angles as the cardinal label changes.
     */
    private int colorForHeading(float rads) {
        double deg = 57.29578f * rads;
        if (deg < 0.0) {
            deg += 360.0;
        } else if (deg > 360.0) {
            deg -= 360.0;
        }
        double degRem = deg % 360.0;
        // Index 16, reached from 348.75° up, falls to the default and gets the same color as index
        // 0.
        long idx = Math.round(degRem / 22.5);

        switch ((int) idx) {
            case 0:
                return 0xffec078d;

            case 1:
                return 0xfff03774;

            case 2:
                return 0xfff5675b;

            case 3:
                return 0xfffa9742;

            case 4:
                return 0xffffc828;

            case 5:
                return 0xffe5cd2c;

            case 6:
                return 0xffcad230;

            case 7:
                return 0xffafd734;

            case 8:
                return 0xff94dd38;

            case 9:
                return 0xff79d163;

            case 10:
                return 0xff5ec48f;

            case 11:
                return 0xff43b8ba;

            case 12:
                return 0xff27abe6;

            case 13:
                return 0xff5882d0;

            case 14:
                return 0xff8959ba;

            case 15:
                return 0xffba30a4;

            default:
                return 0xffec078d;
        }
    }

    private void requestBackgroundUpdate() {
        ErrorLog.debug("TextureCompassView", "update background bitmap");
        // Disabled markers are passed as NaN, which tells the task to skip them; the moon phase is
        // passed even when the moon is off. With no executor nothing is submitted, yet onDraw
        // still clears backgroundDirty.
        if (executor != null)
            executor.submit(new BackgroundUpdateTask(ambient, compassFace,
                    lowBitAmbient, size, sunEnabled ? sunRotation : Float.NaN,
                    moonEnabled ? moonRotation : Float.NaN, moonPhase,
                    qiblaEnabled ? qiblaRotation : Float.NaN, tickMarksEnabled,
                    centerX, centerY, dialDiameter));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The flag is cleared right after submitting, so several changes between two frames lead
        // to one build.
        if (backgroundDirty) {
            requestBackgroundUpdate();
            backgroundDirty = false;
        }
        // At debug level only: counts frames and restarts the 50-frame window from the current
        // time.
        if (ErrorLog.getLevel() == Log.DEBUG) {
            ++frameCount;
            long frameTimerEnd = SystemClock.elapsedRealtime();

            if (frameTimerStart == 0)
                frameTimerStart = frameTimerEnd;
            else {
                if (frameCount >= 50) {
                    float duration = frameTimerEnd - frameTimerStart;
                    frameTimerStart = frameTimerEnd;
                    frameCount = 0;
                }
            }
        }

        // Offsets that place the bitmap's top-left corner; for a square view both are 0, while w =
        // 400 and h = 440 gives topOffset -20.
        final float topOffset = centerY - (height * 0.5f);
        final float leftOffset = centerX - (size * 0.5f);
        // Ambient frames draw only the bitmap and, further down, the clock; no heading, bearing,
        // border or index.
        if (ambient) {
            Bitmap bm = null;
            synchronized (bitmapLock) {
                // In ambient mode only a bitmap built for ambient mode, with backgroundAmbient true,
                // is shown. Otherwise the frame is skipped.
                if (backgroundBitmap == null || !backgroundAmbient) {
                    // This early return also skips the clock and the first-frame notification.
                    return;
                }
                bm = backgroundBitmap;
                // Drawn under the lock, as the task recycles the old bitmap under it.
                canvas.drawBitmap(bm, leftOffset, topOffset, null);
            }
        } else {
            // Dial rotation in degrees, taken from heading without wrapping.
            float mapBearing;
            // Screenshot mode fixes the dial at north and hides the index mark and the heading
            // text.
            if (screenshotMode)
                mapBearing = 0.0f;
            else
                mapBearing = heading * 57.29578f;

            // draw the background texture in the current map rotation
            synchronized (bitmapLock) {
                // In this branch a bitmap is drawn only while backgroundAmbient is false, which
                // marks the bitmap as a non-ambient build. Until the task delivers one, the view
                // keeps asking for another frame and draws nothing.
                if (backgroundBitmap == null || backgroundAmbient || backgroundBitmap.isRecycled()) {
                    // postInvalidate keeps requesting frames until the task delivers a non-ambient
                    // bitmap; the return also skips the clock and the first-frame notification.
                    postInvalidate();
                    return;
                }

                Bitmap bitmap = backgroundBitmap;
                // The save/restore pair confines the heading rotation to the bitmap, so later
                // drawing uses the unrotated canvas.
                canvas.save();

                // compensate for heading
                canvas.rotate(-mapBearing, centerX, centerY);

                // draw the background bitmap
                canvas.drawBitmap(bitmap, leftOffset, topOffset, bitmapPaint);
                canvas.restore();
            }

            // draw the index ring
            if (!screenshotMode)
                canvas.drawArc(outerRect, -90 - 1.8f, 3.6f, false, indexPaint);

            // border
            if (showBorder) {
                // drawArc counts 0° at three o'clock, hence the -90 that starts each marker at the
                // top. Each marker is a 1° arc on the border at the marker's rotation minus the
                // dial rotation, so it turns with the dial.
                canvas.drawCircle(centerX, centerY, borderRadius, borderPaint);

                // markers for the qibla, sun and moon directions
                if (qiblaEnabled)
                    canvas.drawArc(borderRect, -mapBearing + qiblaRotation - 90 - 0.5f, 1.0f, false, borderShadowPaint);
                if (sunEnabled)
                    canvas.drawArc(borderRect, -mapBearing + sunRotation - 90 - 0.5f, 1.0f, false, borderShadowPaint);
                if (moonEnabled)
                    canvas.drawArc(borderRect, -mapBearing + moonRotation - 90 - 0.5f, 1.0f, false, borderShadowPaint);
            }

            // luminous dial: draw a ring colored by the current heading
            if (compassFace.equalsIgnoreCase("luminous")) {
                // heading is passed in radians; colorForHeading converts it.
                luminousPaint.setColor(colorForHeading(heading));
                canvas.drawCircle(centerX, centerY,
                        luminousRadius, luminousPaint);
            }

            if (!screenshotMode) {
                // draw the numeric heading
                textBuilder.delete(0, charBufferSize);
                // delete with an end past the current length clears the whole builder, so each
                // text starts empty.
                textBuilder.append(radiansToDegrees(heading));
                textBuilder.getChars(0, textBuilder.length(), charBuffer, 0);
                canvas.drawText(charBuffer, 0, textBuilder.length(),
                        centerX,
                        centerY + numberPaint.getTextSize() / 11.0f,
                        numberPaint);

                // draw the cardinal heading
                textBuilder.delete(0, charBufferSize);
                textBuilder.append(directionLabel(heading));
                textBuilder.getChars(0, textBuilder.length(), charBuffer, 0);
                // Subtracting cardinalTextTop moves the baseline down by the text's height above
                // it, so the top of the label sits 0.06 × dialDiameter below the center.
                canvas.drawText(charBuffer, 0, textBuilder.length(),
                        centerX,
                        centerY + (0.06f * dialDiameter) + -cardinalTextTop,
                        cardinalPaint);
            }

            // draw the target bearing if one has been selected
            if (targetHeading >= 0) {
                // Angle of the target from the top of the dial, wrapped into [-180, 180]. Example:
                // heading 350°, target 10° gives -340, wrapped to 20; heading 30°, target 0° gives
                // -30.
                float targetBearing =
                        -mapBearing + (float) targetHeading;
                if (targetBearing > 180.0f)
                    targetBearing -= 360.0f;
                else if (targetBearing < -180.0f)
                    targetBearing += 360.0f;
                float startDegrees;
                float sweepDegrees;
                // The index mark spans 1.8° either side of the top, and the arc starts at its far
                // edge. Example: +20 gives start -91.8 and sweep 21.8; -30 gives start -88.2 and
                // sweep -31.8.
                if (targetBearing > 0.0f) {
                    startDegrees = -90.0f - 1.8f;
                    sweepDegrees = targetBearing + 1.8f;
                } else {
                    startDegrees = -90.0f + 1.8f;
                    sweepDegrees = targetBearing - 1.8f;
                }
                canvas.drawArc(bearingRect, startDegrees,
                        sweepDegrees, false, bearingPaint);
                canvas.save();
                float tickRotation;
                // Taking the 1.8° back out makes the rotation equal targetBearing, so the pointer
                // lands on the target.
                if (sweepDegrees > 0.0f)
                    tickRotation = sweepDegrees - 1.8f;
                else
                    tickRotation = sweepDegrees + 1.8f;
                canvas.rotate(tickRotation, centerX, centerY);
                canvas.drawPath(pointerPath, pointerPaint);

                if (tickMarksEnabled) {
                    // draw the selected numeric bearing
                    textBuilder.delete(0, charBufferSize);
                    // Drawn on the rotated canvas, so the number sits on the pointer's line, 0.265
                    // × dialDiameter from the center.
                    textBuilder.append(targetHeading);
                    textBuilder.getChars(0, textBuilder.length(), charBuffer, 0);
                    canvas.drawText(charBuffer, 0, textBuilder.length(),
                            centerX, centerY -
                                    dialDiameter * 0.53f / 2.0f,
                            bearingTextPaint);

                    // draw the difference between the selected bearing and the
                    // current heading
                    canvas.rotate(-tickRotation / 2.0f, centerX, centerY);
                    // Rotating back by half leaves the canvas at the middle of the arc, where the
                    // difference is written. The target goes first and the heading second; only
                    // the magnitude is used, truncated toward zero to whole degrees.
                    final float taDiff = angleDifference(targetHeading *
                            (float) (Math.PI / 180.0f), heading);
                    int bdiff = (int) Math.abs(taDiff * 57.29578f);

                    // Hidden when the heading is less than 1° from the target, since the truncated
                    // value is then 0.
                    if (bdiff > 0) {
                        textBuilder.delete(0, charBufferSize);
                        textBuilder.append(bdiff);
                        textBuilder.getChars(0, textBuilder.length(), charBuffer, 0);
                        canvas.drawText(charBuffer, 0, textBuilder.length(),
                                centerX, centerY -
                                        dialDiameter * 0.805f / 2.0f,
                                bearingTextPaint);
                    }
                }

                // Undoes both the pointer rotation and the half-arc rotation.
                canvas.restore();
            }
        }

        if (showTime) {
            final long now = System.currentTimeMillis();
            // Formatted at most every 10 seconds outside ambient mode and on every ambient frame;
            // the first clock frame always formats, since lastTimeUpdate starts at 0.
            if (now - lastTimeUpdate > 10000 || ambient) {
                lastTimeUpdate = now;
                timeString = DateFormat.getTimeFormat(context).format(now);
                ErrorLog.debug("TextureCompassView", "new timeString " + timeString);
            }
            timePaint.getTextBounds(timeString, 0, timeString.length(), timeBounds);
            float boxCenterX = centerX;
            // The box is centered 0.33 × dialDiameter below the dial center.
            float boxCenterY = centerY + (0.33f * dialDiameter);
            float halfWidth = (timeBounds.right - timeBounds.left) / 2f;
            // Padded 5 px on each side around the measured text bounds.
            canvas.drawRect(boxCenterX - halfWidth -5, boxCenterY + timeBounds.top  - 5,
                    boxCenterX + halfWidth + 5, boxCenterY + timeBounds.bottom + 5,
                    timeBackgroundPaint);

            textBuilder.delete(0, charBufferSize);
            textBuilder.append(timeString);
            textBuilder.getChars(0, textBuilder.length(), charBuffer, 0);
            canvas.drawText(charBuffer, 0, textBuilder.length(),
                    boxCenterX, boxCenterY,
                    timePaint);
        }

        // Fires once per view instance, from the first onDraw that gets past both early returns.
        if (!readyNotified) {
            readyNotified = true;
            if (compassListener != null)
                compassListener.onFirstFrameDrawn();
        }
    }

    /**
     * One correction assumes both arguments lie in [-π, π). Example: 3.0 + 0.3 = 3.3, which wraps
     * to 3.3 - 2π ≈ -2.98.
     */
    private float addWrappedRadians(float left, float right) {
        double PI = Math.PI;
        double TWO_PI = PI * 2;
        float sum = left + right;
        if (sum >= PI)
            sum -= TWO_PI;
        else if (sum < -PI)
            sum += TWO_PI;
        return sum;
    }

    /**
     * Update the compass heading.
     */
    private void updateHeading() {
        float newAzimuth;
        // Clearing sensorPending here lets updateSensorRotation accept and queue the next sample.
        synchronized (sensorLock) {
            sensorPending = false;
            newAzimuth = sensorAzimuth;
        }
        // A NaN azimuth leaves the heading as it was.
        if (!Float.isNaN(newAzimuth)) {
            if (useTrueNorth) {
                // Declination is added only in true-north mode; the raw azimuth in sensorAzimuth
                // stays uncorrected.
                heading = addWrappedRadians(newAzimuth, declination);
            } else {
                heading = newAzimuth;
            }
        }
    }

    private void refreshHeading() {
        updateHeading();
        if (renderImmediately)
            invalidate();
    }

    /**
     * Recomputes the heading at once from the stored azimuth, which also clears sensorPending.
     */
    private void setDeclination(float radians) {
        if (declination != radians) {
            declination = radians;
            updateHeading();
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * Does not recompute the heading; the new north reference takes effect at the next sensor
     * message or declination change.
     */
    private void setUseTrueNorth(boolean use) {
        if (useTrueNorth != use) {
            useTrueNorth = use;
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * The sun is baked into the bitmap, so toggling it requires a rebuild; the moon and qibla
     * switches below work the same way.
     */
    private void setSunEnabled(boolean use) {
        if (sunEnabled != use) {
            sunEnabled = use;
            backgroundDirty = true;
            if (renderImmediately)
                invalidate();
        }
    }

    private void setMoonEnabled(boolean use) {
        if (moonEnabled != use) {
            moonEnabled = use;
            backgroundDirty = true;
            if (renderImmediately)
                invalidate();
        }
    }

    private void setQiblaEnabled(boolean use) {
        if (qiblaEnabled != use) {
            qiblaEnabled = use;
            backgroundDirty = true;
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * Ticks change the label size and the cache key as well as the tick drawing, so the whole
     * background is rebuilt.
     */
    private void setTickMarksEnabled(boolean use) {
        if (tickMarksEnabled != use) {
            tickMarksEnabled = use;
            backgroundDirty = true;
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * Set the target bearing in degrees; a negative value hides it.
     *
     * @param relBearing the target bearing
     */
    private void setTargetBearing(int relBearing) {
        // Equal values skip the redraw; any negative value hides the bearing in onDraw.
        if (targetHeading != relBearing) {
            targetHeading = relBearing;
            if (renderImmediately)
                invalidate();
        }
    }

    /**
     * A change of 0.9 or less is ignored and the stored value stays, so slow drift builds up until
     * it passes the threshold. Example: stored 100, then 100.5 is ignored and 101 is taken. The
     * value is stored while the sun is hidden too, but only marks the bitmap dirty while it is
     * shown.
     */
    private void setSunRotation(float rot) {
        if (Math.abs(sunRotation - rot) > 0.9f) {
            sunRotation = rot;
            if (sunEnabled) {
                backgroundDirty = true;
                if (renderImmediately)
                    invalidate();
            }
        }
    }

    private void setMoonRotation(float rot) {
        if (Math.abs(moonRotation - rot) > 0.9f) {
            moonRotation = rot;
            if (moonEnabled) {
                backgroundDirty = true;
                if (renderImmediately)
                    invalidate();
            }
        }
    }

    private void setQiblaRotation(float rot) {
        if (Math.abs(qiblaRotation - rot) > 0.9f) {
            qiblaRotation = rot;
            if (qiblaEnabled) {
                backgroundDirty = true;
                if (renderImmediately)
                    invalidate();
            }
        }
    }

    /**
     * A new phase rebuilds the bitmap even while the moon is off.
     */
    private void setMoonPhase(Moon.Phase phase) {
        if (moonPhase != phase) {
            moonPhase = phase;
            backgroundDirty = true;
            if (renderImmediately)
                invalidate();
        }
    }

    @Override
    public void setCompassFace(String faceId) {
        // Null selects steel_black. The comparison ignores case, so a name that differs only in
        // case keeps the old id and skips the rebuild.
        if (faceId == null)
            faceId = "steel_black";
        if (!faceId.equalsIgnoreCase(compassFace)) {
            compassFace = faceId;
            backgroundDirty = true;
            if (renderImmediately)
                invalidate();
        }
    }

    @Override
    public void updateSunRotation(float rot, @SuppressWarnings("UnusedParameters") float azim) {
        Message msg = handler.obtainMessage();
        msg.what = 5;
        msg.obj = rot;
        handler.sendMessage(msg);
    }

    @Override
    public void setUseSunPosition(boolean show) {
        Message msg = handler.obtainMessage();
        msg.what = 6;
        msg.obj = show;
        handler.sendMessage(msg);
    }

    @Override
    public void setShowTicks(boolean show) {
        Message msg = handler.obtainMessage();
        msg.what = 7;
        msg.obj = show;
        handler.sendMessage(msg);
    }

    @Override
    public void updateDeclination(float degrees) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        // Converted to radians before posting, since heading math is in radians: 10° becomes about
        // 0.1745.
        msg.obj = degrees * (float) (Math.PI / 180.0);
        handler.sendMessage(msg);
    }

    @Override
    public void setUseTrueHeading(boolean use) {
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.obj = use;
        handler.sendMessage(msg);
    }

    @Override
    public void setTargetHeading(int relBearing) {
        Message msg = handler.obtainMessage();
        msg.what = 4;
        // arg1 carries the bearing without boxing; a negative value hides it.
        msg.arg1 = relBearing;
        handler.sendMessage(msg);
    }

    /**
     * Accept updated sensor values; only the azimuth is used.
     */
    @Override
    public void updateSensorRotation(float[] rotationMatrix, float[] values, boolean ambientMode) {
        boolean sendUpdate = false;
        synchronized (sensorLock) {
            // Only values[0] is used, read as an azimuth in radians; rotationMatrix and
            // ambientMode are ignored. While a message is pending, new samples are dropped and the
            // stored azimuth is not replaced, so the handler uses the sample that queued the
            // message.
            if (!sensorPending) {
                sensorAzimuth = values[0];
                sensorPending = true;
                sendUpdate = true;
            }
        }
        if (sendUpdate) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public float getSensorAzimuth() {
        // Returns the raw azimuth, not corrected by declination, under the same lock used for
        // writes.
        synchronized (sensorLock) {
            return sensorAzimuth;
        }
    }
}
