/*
 * Holds the settings a compass face is drawn from, mostly as delegate objects that keep a current
 * value and are written through setValue with this object and one entry of the static
 * propertyReferences table. Getters read the delegate's value or bitmap field directly and cast
 * it, so each delegate's default must match the type its getter expects. The side and vertical
 * bitmaps, the moon phase and the unit factors are plain fields that bypass the delegates.
 * setUnitsPerRevolution and updateOrientation invoke the shared requestRender callback, so it must
 * be assigned before updateOrientation runs or the unit count changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class CompassConfig implements CompassSettings {
    /**
     * Callback run after a unit-count change and after each orientation update; it starts null, so
     * either call throws NullPointerException until a caller assigns it.
     */
    public Function0<Unit> requestRender;

    /**
     * Starts null, so getNumberFont returns null until a typeface is set; the Typeface cast lets
     * null through.
     */
    public final PropertyDelegate numberFont = new PropertyDelegate(this, null);

    /**
     * Like numberFont it starts null; its setter writes through propertyReferences entry 1.
     */
    public final PropertyDelegate cardinalFont = new PropertyDelegate(this, null);

    /**
     * Boolean delegates start at Boolean.FALSE rather than null because their getters unbox with a
     * (boolean) cast, which would throw NullPointerException on a null value.
     */
    public final PropertyDelegate showBorder = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate showTicks = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate cardinalDisplayStyle = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate showTime = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate screenShotMode = new PropertyDelegate(this, Boolean.FALSE);
    /**
     * Float defaults are stored boxed as Float, and getters read them back through
     * Number.floatValue.
     */
    public final PropertyDelegate compassSlowAzimuth = new PropertyDelegate(this, 0.0f);

    /**
     * Azimuth and elevation delegates start at 0.0f, so their getters return 0 before any value is
     * set.
     */
    public final PropertyDelegate qiblaAzimuth = new PropertyDelegate(this, 0.0f);
    public final PropertyDelegate sunAzimuth = new PropertyDelegate(this, 0.0f);
    public final PropertyDelegate moonAzimuth = new PropertyDelegate(this, 0.0f);
    public final PropertyDelegate moonIllumination = new PropertyDelegate(this, 0.0f);
    public final PropertyDelegate moonElevation = new PropertyDelegate(this, 0.0f);
    public final PropertyDelegate sunElevation = new PropertyDelegate(this, 0.0f);
    /**
     * These three start at NaN instead of 0, so any arithmetic on an unset ratio or target azimuth
     * yields NaN, and NaN compares unequal even to itself.
     */
    public final PropertyDelegate sunShadowRatio = new PropertyDelegate(this, Float.NaN);
    public final PropertyDelegate moonShadowRatio = new PropertyDelegate(this, Float.NaN);
    public final PropertyDelegate targetAzimuth = new PropertyDelegate(this, Float.NaN);

    /**
     * Bitmap delegates take no default value; their getters read the delegate's bitmap field
     * rather than value.
     */
    public final BitmapPropertyDelegate backgroundBitmap = new BitmapPropertyDelegate(this);
    /**
     * Plain fields written directly by setSideBitmap and setVerticalBitmap, with no delegate and
     * no entry in propertyReferences.
     */
    public Bitmap sideBitmap;
    public Bitmap verticalBitmap;
    public final BitmapPropertyDelegate compassRoseBitmap = new BitmapPropertyDelegate(this);
    public final BitmapPropertyDelegate compassRingBitmap = new BitmapPropertyDelegate(this);

    public final BitmapPropertyDelegate sunBitmap = new BitmapPropertyDelegate(this);
    public final BitmapPropertyDelegate moonBitmap = new BitmapPropertyDelegate(this);
    /**
     * Plain field; setMoonBitmapPhase assigns it directly without any setValue call.
     */
    public MoonPhase moonBitmapPhase;

    public final BitmapPropertyDelegate qiblaBitmap = new BitmapPropertyDelegate(this);

    public final BitmapPropertyDelegate gearSmallOuterBitmap = new BitmapPropertyDelegate(this);
    public final BitmapPropertyDelegate gearSmallInnerBitmap = new BitmapPropertyDelegate(this);
    public final BitmapPropertyDelegate gearLargeBitmap = new BitmapPropertyDelegate(this);
    public final BitmapPropertyDelegate gearBackBitmap = new BitmapPropertyDelegate(this);
    public final BitmapPropertyDelegate sunDialShadowBitmap = new BitmapPropertyDelegate(this);

    public final PropertyDelegate useTransparentBackground = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate useQiblaDirection = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate useGears = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate useSunPosition = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate useMoonPosition = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate useTargetDirection = new PropertyDelegate(this, Boolean.FALSE);
    /**
     * Default face name returned by getCompassFaceName until setCompassFaceName writes another;
     * the getter casts the value to String.
     */
    public final PropertyDelegate compassFaceName = new PropertyDelegate(this, "steel_black");
    public final PropertyDelegate timeString = new PropertyDelegate(this, "");
    /**
     * Stored as a boxed Integer; getFontColor reads it through Number.intValue, so -1, with all 32
     * bits set, comes back unchanged.
     */
    public final PropertyDelegate fontColor = new PropertyDelegate(this, -1);
    public final PropertyDelegate isFontColorDarkFlag = new PropertyDelegate(this, Boolean.FALSE);
    /**
     * useLightBackground negates this flag, so with the FALSE default it returns true.
     */
    public final PropertyDelegate isBackgroundDark = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate useNightVisionMode = new PropertyDelegate(this, Boolean.FALSE);

    /**
     * Units in one full turn; setUnitsPerRevolution keeps radianToUnits and degreeToUnits derived
     * from it, and assigning this field directly would leave those two factors stale.
     */
    public int unitsPerRevolution = 360;
    // 360 units per revolution, divided by 2π
    public float radianToUnits = 57.295776f;
    /**
     * Evaluates to 1.0, one unit per degree at the default of 360 units per turn.
     */
    public float degreeToUnits = 360 / (float)360.0f;

    /**
     * Stored as a boxed Integer; getUnitsPerTick reads it through Number.intValue.
     */
    public final PropertyDelegate unitsPerTick = new PropertyDelegate(this, 10);
    public final PropertyDelegate isSunPathMode = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate isMoonPathMode = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate isSunBitmapPathType = new PropertyDelegate(this, Boolean.FALSE);
    public final PropertyDelegate isMoonBitmapPathType = new PropertyDelegate(this, Boolean.FALSE);
    /**
     * Path delegates start null, so getSunPath and getMoonPath return null until a CelestialPath
     * is set.
     */
    public final PropertyDelegate sunPath = new PropertyDelegate(this, null);
    public final PropertyDelegate moonPath = new PropertyDelegate(this, null);

    /**
     * Single RenderParams instance that updateOrientation overwrites in place; its matrix array
     * must hold at least 16 floats to take the copy.
     */
    public final RenderParams renderParams = new RenderParams();

    @Override
    public Typeface getNumberFont() {
        return (Typeface) numberFont.value;
    }

    @Override
    public void setNumberFont(Typeface typeface) {
        // Index 0 is numberFont's position in propertyReferences; each setter's index must point
        // at its own property's entry there.
        numberFont.setValue(this, propertyReferences[0], typeface);
    }

    @Override
    public void setCardinalFont(Typeface typeface) {
        cardinalFont.setValue(this, propertyReferences[1], typeface);
    }

    @Override
    public boolean getShowBorder() {
        // The (boolean) cast on an Object unboxes a Boolean: a non-Boolean value throws
        // ClassCastException and null throws NullPointerException.
        return (boolean) showBorder.value;
    }

    @Override
    public void setShowBorder(boolean b) {
        showBorder.setValue(this, propertyReferences[2], b);
    }

    @Override
    public boolean getShowTicks() {
        return (boolean) showTicks.value;
    }

    @Override
    public void setShowTicks(boolean b) {
        showTicks.setValue(this, propertyReferences[3], b);
    }

    @Override
    public boolean getCardinalDisplayStyle() {
        return (boolean) cardinalDisplayStyle.value;
    }

    @Override
    public void setCardinalDisplayStyle(boolean b) {
        cardinalDisplayStyle.setValue(this, propertyReferences[4], b);
    }

    @Override
    public boolean getScreenShotMode() {
        return (boolean)screenShotMode.value;
    }

    @Override
    public void setScreenShotMode(boolean b) {
        // Index 6, not 5, because propertyReferences entry 5 belongs to showTime; indexes follow
        // that table, not the order of the setters.
        screenShotMode.setValue(this, propertyReferences[6], b);
    }

    @Override
    public float getCompassSlowAzimuth() {
        // Reads through Number rather than casting to Float, so any boxed numeric value stored by
        // the delegate converts to float.
        return ((Number) compassSlowAzimuth.value).floatValue();
    }

    @Override
    public void setCompassSlowAzimuth(float f) {
        // f is autoboxed to Float before it reaches setValue.
        compassSlowAzimuth.setValue(this, propertyReferences[7], f);
    }

    @Override
    public float getQiblaAzimuth() {
        return ((Number) qiblaAzimuth.value).floatValue();
    }

    @Override
    public void setQiblaAzimuth(float f) {
        qiblaAzimuth.setValue(this, propertyReferences[8], f);
    }

    @Override
    public float getSunAzimuth() {
        return ((Number) sunAzimuth.value).floatValue();
    }

    @Override
    public void setSunAzimuth(float f) {
        sunAzimuth.setValue(this, propertyReferences[9], f);
    }

    @Override
    public float getMoonAzimuth() {
        return ((Number) moonAzimuth.value).floatValue();
    }

    @Override
    public void setMoonAzimuth(float f) {
        moonAzimuth.setValue(this, propertyReferences[10], f);
    }

    @Override
    public float getMoonElevation() {
        return ((Number) moonElevation.value).floatValue();
    }

    @Override
    public void setMoonElevation(float f) {
        // Index 12, because propertyReferences entry 11 belongs to moonIllumination.
        moonElevation.setValue(this, propertyReferences[12], f);
    }

    @Override
    public float getSunElevation() {
        return ((Number) sunElevation.value).floatValue();
    }

    @Override
    public void setSunElevation(float f) {
        sunElevation.setValue(this, propertyReferences[13], f);
    }

    @Override
    public void setSunShadowRatio(float f) {
        sunShadowRatio.setValue(this, propertyReferences[14], f);
    }

    @Override
    public void setMoonShadowRatio(float f) {
        moonShadowRatio.setValue(this, propertyReferences[15], f);
    }

    @Override
    public float getTargetAzimuth() {
        // Returns NaN until a target azimuth is set, because the delegate's default is Float.NaN.
        return ((Number) targetAzimuth.value).floatValue();
    }

    @Override
    public void setTargetAzimuth(float f) {
        targetAzimuth.setValue(this, propertyReferences[16], f);
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        // Bitmap getters read the delegate's bitmap field, while bitmap setters go through
        // setValue with the matching property reference.
        return (Bitmap)backgroundBitmap.bitmap;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Bitmap entries occupy indexes 17 through 27 of propertyReferences in the order their
        // delegates are declared; sideBitmap and verticalBitmap have no entry.
        backgroundBitmap.setValue(this, propertyReferences[17], bitmap);
    }

    @Override
    public Bitmap getCompassRoseBitmap() {
        return (Bitmap)compassRoseBitmap.bitmap;
    }

    @Override
    public void setCompassRoseBitmap(Bitmap bitmap) {
        compassRoseBitmap.setValue(this, propertyReferences[18], bitmap);
    }

    @Override
    public Bitmap getCompassRingBitmap() {
        return (Bitmap)compassRingBitmap.bitmap;
    }

    @Override
    public void setCompassRingBitmap(Bitmap bitmap) {
        compassRingBitmap.setValue(this, propertyReferences[19], bitmap);
    }

    @Override
    public Bitmap getSunBitmap() {
        return (Bitmap)sunBitmap.bitmap;
    }

    @Override
    public void setSunBitmap(Bitmap bitmap) {
        sunBitmap.setValue(this, propertyReferences[20], bitmap);
    }

    @Override
    public Bitmap getMoonBitmap() {
        return (Bitmap)moonBitmap.bitmap;
    }

    @Override
    public void setMoonBitmap(Bitmap bitmap) {
        moonBitmap.setValue(this, propertyReferences[21], bitmap);
    }

    @Override
    public MoonPhase getMoonBitmapPhase() {
        return moonBitmapPhase;
    }

    @Override
    public void setMoonBitmapPhase(MoonPhase moonPhase) {
        // Plain assignment; unlike the delegated setters it makes no setValue call.
        moonBitmapPhase = moonPhase;
    }

    @Override
    public Bitmap getQiblaBitmap() {
        return (Bitmap)qiblaBitmap.bitmap;
    }

    @Override
    public void setQiblaBitmap(Bitmap bitmap) {
        qiblaBitmap.setValue(this, propertyReferences[22], bitmap);
    }

    @Override
    public Bitmap getGearSmallOuterBitmap() {
        return (Bitmap)gearSmallOuterBitmap.bitmap;
    }

    @Override
    public void setGearSmallOuterBitmap(Bitmap bitmap) {
        gearSmallOuterBitmap.setValue(this, propertyReferences[23], bitmap);
    }

    @Override
    public Bitmap getGearSmallInnerBitmap() {
        return (Bitmap)gearSmallInnerBitmap.bitmap;
    }

    @Override
    public void setGearSmallInnerBitmap(Bitmap bitmap) {
        gearSmallInnerBitmap.setValue(this, propertyReferences[24], bitmap);
    }

    @Override
    public Bitmap getGearLargeBitmap() {
        return (Bitmap)gearLargeBitmap.bitmap;
    }

    @Override
    public void setGearLargeBitmap(Bitmap bitmap) {
        gearLargeBitmap.setValue(this, propertyReferences[25], bitmap);
    }

    @Override
    public Bitmap getGearBackBitmap() {
        return (Bitmap)gearBackBitmap.bitmap;
    }

    @Override
    public void setGearBackBitmap(Bitmap bitmap) {
        gearBackBitmap.setValue(this, propertyReferences[26], bitmap);
    }

    @Override
    public Bitmap getSunDialShadowBitmap() {
        return (Bitmap)sunDialShadowBitmap.bitmap;
    }

    @Override
    public void setSunDialShadowBitmap(Bitmap bitmap) {
        sunDialShadowBitmap.setValue(this, propertyReferences[27], bitmap);
    }

    @Override
    public void setUseTransparentBackground(boolean b) {
        // Index 28 starts the run of use-flags, which continues through useTargetDirection at 33.
        useTransparentBackground.setValue(this, propertyReferences[28], b);
    }

    @Override
    public boolean getUseQiblaDirection() {
        return (boolean) useQiblaDirection.value;
    }

    @Override
    public void setUseQiblaDirection(boolean b) {
        useQiblaDirection.setValue(this, propertyReferences[29], b);
    }

    @Override
    public boolean getUseGears() {
        return (boolean)useGears.value;
    }

    @Override
    public void setUseGears(boolean b) {
        useGears.setValue(this, propertyReferences[30], b);
    }

    @Override
    public boolean getUseSunPosition() {
        return (boolean) useSunPosition.value;
    }

    @Override
    public void setUseSunPosition(boolean b) {
        useSunPosition.setValue(this, propertyReferences[31], b);
    }

    @Override
    public boolean getUseMoonPosition() {
        return (boolean) useMoonPosition.value;
    }

    @Override
    public void setUseMoonPosition(boolean b) {
        useMoonPosition.setValue(this, propertyReferences[32], b);
    }

    @Override
    public boolean getUseTargetDirection() {
        return (boolean) useTargetDirection.value;
    }

    @Override
    public void setUseTargetDirection(boolean b) {
        useTargetDirection.setValue(this, propertyReferences[33], b);
    }

    @Override
    public String getCompassFaceName() {
        return (String) compassFaceName.value;
    }

    @Override
    public void setCompassFaceName(String string) {
        // Index 34; entry 35 that follows belongs to timeString.
        this.compassFaceName.setValue(this, propertyReferences[34], string);
    }

    @Override
    public int getFontColor() {
        return ((Number) fontColor.value).intValue();
    }

    @Override
    public void setFontColor(int i) {
        // Index 36, one past timeString's entry 35.
        fontColor.setValue(this, propertyReferences[36], i);
    }

    @Override
    public void setFontColorDark(boolean b) {
        // Entry 37 names the property isFontColorDark while the delegate field is
        // isFontColorDarkFlag; only the index ties the two together.
        isFontColorDarkFlag.setValue(this, propertyReferences[37], b);
    }

    public boolean isFontColorDark() {
        return (boolean)isFontColorDarkFlag.value;
    }

    /** The face's disc is light unless the face says its background is dark. */
    public boolean useLightBackground() {
        return !(boolean) isBackgroundDark.value;
    }

    @Override
    public void setBackgroundDark(boolean b) {
        // Index 38 belongs to isBackgroundDark, the flag that useLightBackground negates.
        isBackgroundDark.setValue(this, propertyReferences[38], b);
    }

    @Override
    public boolean getUseNightVisionMode() {
        return (boolean)useNightVisionMode.value;
    }

    @Override
    public void setUseNightVisionMode(boolean b) {
        // Index 39; unitsPerTick follows at 40.
        useNightVisionMode.setValue(this, propertyReferences[39], b);
    }

    @Override
    public int getUnitsPerRevolution() {
        return unitsPerRevolution;
    }

    @Override
    public void setUnitsPerRevolution(int r) {
        // Recomputes and redraws only when the count changes; passing the current value again
        // leaves both factors alone and requests no render.
        if (unitsPerRevolution != r) {
            unitsPerRevolution = r;
            // Example: r = 400 gives radianToUnits = 400 / 6.2831855 ≈ 63.66 and degreeToUnits =
            // 400 / 360 ≈ 1.111; r = 0 makes both factors 0.
            radianToUnits = r / (2 * (float) Math.PI);
            degreeToUnits = r / 360.0f;
            // Runs only after both factors are updated, so the redraw reads consistent values;
            // throws NullPointerException if requestRender was never assigned.
            requestRender.invoke();
        }
    }

    @Override
    public float getRadianToUnits() {
        return radianToUnits;
    }

    @Override
    public float getDegreeToUnits() {
        return degreeToUnits;
    }

    @Override
    public int getUnitsPerTick() {
        return ((Number) unitsPerTick.value).intValue();
    }

    @Override
    public void setUnitsPerTick(int r) {
        // Index 40; the path-mode flags and the two paths take entries 41 through 46.
        unitsPerTick.setValue(this, propertyReferences[40], r);
    }

    @Override
    public void setSunPathMode(boolean b) {
        isSunPathMode.setValue(this, propertyReferences[41], b);
    }

    public boolean isSunPathMode() {
        return (boolean) isSunPathMode.value;
    }

    @Override
    public void setMoonPathMode(boolean b) {
        isMoonPathMode.setValue(this, propertyReferences[42], b);
    }

    public boolean isMoonPathMode() {
        return (boolean) isMoonPathMode.value;
    }

    @Override
    public void setSunBitmapPathType(boolean b) {
        isSunBitmapPathType.setValue(this, propertyReferences[43], b);
    }

    @Override
    public void setMoonBitmapPathType(boolean b) {
        isMoonBitmapPathType.setValue(this, propertyReferences[44], b);
    }

    @Override
    public CelestialPath getSunPath() {
        // The cast lets the null default through, so callers of getSunPath must handle a null
        // path.
        return (CelestialPath) sunPath.value;
    }

    @Override
    public void setSunPath(CelestialPath celestialPath) {
        // Index 45; moonPath's setter uses 46, the last entry of propertyReferences.
        sunPath.setValue(this, propertyReferences[45], celestialPath);
    }

    @Override
    public CelestialPath getMoonPath() {
        return (CelestialPath) moonPath.value;
    }

    @Override
    public void setMoonPath(CelestialPath celestialPath) {
        moonPath.setValue(this, propertyReferences[46], celestialPath);
    }

    @Override
    public void onBitmapReady(String key, Bitmap bitmap) {
        // Dereferences bitmap only so that a null argument throws NullPointerException; key is
        // ignored, and nothing is stored or redrawn.
        bitmap.getClass();
    }

    @Override
    public void setVerticalBitmap(Bitmap bitmap) {
        // Assigned directly, with no delegate and no property reference, so this write makes no
        // setValue call and requests no render.
        verticalBitmap = bitmap;
    }

    @Override
    public void setSideBitmap(Bitmap bitmap) {
        sideBitmap = bitmap;
    }

    /**
     * Exactly 16 floats, a 4×4 matrix, are copied into the shared RenderParams, so the caller may
     * reuse or change its own array afterwards. matrix must hold at least 16 elements or
     * System.arraycopy throws IndexOutOfBoundsException. The redraw is requested last, after
     * matrix, azimuth and flatness are all written, so it sees the new values.
     */
    @Override
    public void updateOrientation(float azimuth, float[] matrix, boolean flat) {
        // Local alias of the shared instance; every write below lands in renderParams itself, not
        // in a copy.
        RenderParams params = renderParams;
        System.arraycopy(matrix, 0, params.matrix, 0, 16);
        params.azimuth = azimuth;
        params.flat = flat;
        requestRender.invoke();
    }

    // references to the delegated properties, indexed in declaration order
    public static final KProperty[] propertyReferences = new KProperty[] {
            new PropertyReferenceImpl(CompassConfig.class, "numberFont", "getNumberFont()Landroid/graphics/Typeface;"),
            new PropertyReferenceImpl(CompassConfig.class, "cardinalFont", "getCardinalFont()Landroid/graphics/Typeface;"),
            new PropertyReferenceImpl(CompassConfig.class, "showBorder", "getShowBorder()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "showTicks", "getShowTicks()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "cardinalDisplayStyle", "getCardinalDisplayStyle()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "showTime", "getShowTime()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "screenShotMode", "getScreenShotMode()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "compassSlowAzimuth", "getCompassSlowAzimuth()F"),
            new PropertyReferenceImpl(CompassConfig.class, "qiblaAzimuth", "getQiblaAzimuth()F"),
            new PropertyReferenceImpl(CompassConfig.class, "sunAzimuth", "getSunAzimuth()F"),
            new PropertyReferenceImpl(CompassConfig.class, "moonAzimuth", "getMoonAzimuth()F"),
            new PropertyReferenceImpl(CompassConfig.class, "moonIllumination", "getMoonIllumination()F"),
            new PropertyReferenceImpl(CompassConfig.class, "moonElevation", "getMoonElevation()F"),
            new PropertyReferenceImpl(CompassConfig.class, "sunElevation", "getSunElevation()F"),
            new PropertyReferenceImpl(CompassConfig.class, "sunShadowRatio", "getSunShadowRatio()F"),
            new PropertyReferenceImpl(CompassConfig.class, "moonShadowRatio", "getMoonShadowRatio()F"),
            new PropertyReferenceImpl(CompassConfig.class, "targetAzimuth", "getTargetAzimuth()F"),
            new PropertyReferenceImpl(CompassConfig.class, "backgroundBitmap", "getBackgroundBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "compassRoseBitmap", "getCompassRoseBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "compassRingBitmap", "getCompassRingBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "sunBitmap", "getSunBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "moonBitmap", "getMoonBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "qiblaBitmap", "getQiblaBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "gearSmallOuterBitmap", "getGearSmallOuterBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "gearSmallInnerBitmap", "getGearSmallInnerBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "gearLargeBitmap", "getGearLargeBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "gearBackBitmap", "getGearBackBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "sunDialShadowBitmap", "getSunDialShadowBitmap()Landroid/graphics/Bitmap;"),
            new PropertyReferenceImpl(CompassConfig.class, "useTransparentBackground", "getUseTransparentBackground()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "useQiblaDirection", "getUseQiblaDirection()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "useGears", "getUseGears()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "useSunPosition", "getUseSunPosition()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "useMoonPosition", "getUseMoonPosition()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "useTargetDirection", "getUseTargetDirection()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "compassFaceName", "getCompassFaceName()Ljava/lang/String;"),
            new PropertyReferenceImpl(CompassConfig.class, "timeString", "getTimeString()Ljava/lang/String;"),
            new PropertyReferenceImpl(CompassConfig.class, "fontColor", "getFontColor()I"),
            new PropertyReferenceImpl(CompassConfig.class, "isFontColorDark", "isFontColorDark()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "isBackgroundDark", "isBackgroundDark()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "useNightVisionMode", "getUseNightVisionMode()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "unitsPerTick", "getUnitsPerTick()I"),
            new PropertyReferenceImpl(CompassConfig.class, "isSunPathMode", "isSunPathMode()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "isMoonPathMode", "isMoonPathMode()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "isSunBitmapPathType", "isSunBitmapPathType()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "isMoonBitmapPathType", "isMoonBitmapPathType()Z"),
            new PropertyReferenceImpl(CompassConfig.class, "sunPath", "getSunPath()Lcom/evlezo/common/math/CelestialPath;"),
            new PropertyReferenceImpl(CompassConfig.class, "moonPath", "getMoonPath()Lcom/evlezo/common/math/CelestialPath;")
    };
}
