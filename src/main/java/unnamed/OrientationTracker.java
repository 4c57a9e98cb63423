/*
 * Fuses accelerometer, magnetometer and gyroscope readings into one orientation and publishes the
 * tracker itself as the LiveData value. Each sensor event goes by type to one of three
 * SensorEventHandler instances built with this tracker. Only accelerometer events are followed by
 * publish, which turns the heading quaternion and the gravity direction into angles, and the
 * orientation quaternion into a matrix. Sensors are registered in onActive and dropped in
 * onInactive, which also resets the timestamps.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import androidx.lifecycle.LiveData;

/**
 * The device orientation from the accelerometer, magnetometer and gyroscope, fused by
 * SensorEventHandler (modes 0, 2 and 1). Each accelerometer reading publishes the heading, pitch
 * and roll in {@link #angles} (radians) and the rotation in {@link #matrix}. The sensors listen
 * only while observed; the movement speed setting picks how smoothly the readings are followed.
 */
public final class OrientationTracker extends LiveData<OrientationTracker> implements SensorEventListener {

    /** Held true while the heading follows the gyroscope instead of a disturbed field. */
    public static final class HeadingLock {
        public boolean active;
    }

    public final Context context;
    public final SensorManager sensorManager;
    public final SensorEventHandler accelerometerHandler = new SensorEventHandler(this, 0);
    public final SensorEventHandler gyroscopeHandler = new SensorEventHandler(this, 1);
    public final SensorEventHandler magneticHandler = new SensorEventHandler(this, 2);

    public int warmupSamples = 3;
    public int accelSampleCount;
    public int magneticSampleCount;
    /**
     * Starts at the medium value; onActive overwrites it from the speed preference each time
     * observation starts.
     */
    public float smoothingFactor = 0.05f;
    public int displayRotation;

    public boolean gravityInitialized;
    public final float[] gravity = new float[3];
    public final float[] gravityDirection = new float[3];
    /**
     * -1 marks that there is no previous sample; onInactive restores it so the next start does not
     * measure a gap across the pause.
     */
    public long lastAccelTimestamp = -1L;

    public boolean magneticInitialized;
    public final float[] magnetic = new float[3];
    public final float[] remappedMagnetic = new float[3];
    public final float[] correctedMagnetic = new float[3];
    public final float[] levelMagnetic = new float[3];
    public final float[] referenceMagnetic = new float[3];
    public float magneticRotationDegrees;
    public long lastMagneticTimestamp = -1L;

    public final Quaternion tilt = new Quaternion();
    public final Quaternion heading = new Quaternion();
    public final Quaternion orientation = new Quaternion();
    // the heading quaternion's z and w hold sin and cos of half the yaw, scaled by this
    public final float halfAngleScale = (float) Math.sqrt(2.0);

    public boolean fusionEnabled;
    public boolean referenceInitialized;
    public float disturbanceScore;
    public long lastDisturbanceTime;
    public long lastResetTime;
    public final HeadingLock headingLock = new HeadingLock();
    public final Quaternion lockedHeading = new Quaternion();
    public boolean lockTimeoutEnabled;
    public boolean gyroTrusted;
    public long gyroTimeNs;
    public float lockOffset;

    public final float[] quaternionBuffer = new float[4];
    public final float[] rotationVector = new float[4];
    public final float[] remappedGyro = new float[3];
    public final Quaternion gyroDelta = new Quaternion();
    public final Quaternion gyroOrientation = new Quaternion();
    public final Quaternion gyroSinceReference = new Quaternion();
    public Quaternion anchor;
    public final Quaternion pendingAnchor = new Quaternion();
    public long lastGyroTimestamp = -1L;

    /** Heading (clockwise from magnetic north), pitch and roll, in radians. */
    public final float[] angles = new float[3];
    /** The device rotation as a column-major 4×4 matrix. */
    public final float[] matrix = new float[16];
    public boolean flat;

    public OrientationTracker(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lockedHeading.x = Float.NaN;
    }

    /** The slider stores 0, 100 or 200 for slow, medium and fast movement. */
    static float smoothingFor(int speedType) {
        // Values in between fall to the lower band: 150 gives 0.05, 250 gives 0.12, and anything
        // below 100 gives 0.02.
        return speedType < 100 ? 0.02f : speedType < 200 ? 0.05f : 0.12f;
    }

    @Override
    protected void onActive() {
        // An unset preference reads as 100, which gives the medium factor 0.05.
        smoothingFactor = smoothingFor(PrefsHelper.getPrefs(context).getInt("pref_speed_type", 100));
        displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        // Copies the rotation into a static field of RotationUtils, so that class sees the value
        // read here.
        RotationUtils.displayRotation = displayRotation;
        register(Sensor.TYPE_ACCELEROMETER);
        register(Sensor.TYPE_MAGNETIC_FIELD);
        // gyroTrusted is true only when a gyroscope exists and its registration succeeds; the
        // results for the other two sensors are not kept.
        gyroTrusted = register(Sensor.TYPE_GYROSCOPE);
    }

    private boolean register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onInactive() {
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
        lastAccelTimestamp = -1L;
        lastGyroTimestamp = -1L;
        lastMagneticTimestamp = -1L;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerHandler.onSensorChanged(event);
                // Publishing follows the accelerometer's rate; gyroscope and magnetometer events
                // only update state for the next publish.
                publish();
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroscopeHandler.onSensorChanged(event);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticHandler.onSensorChanged(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Publishes the orientation once both gravity and the field are known. */
    void publish() {
        // No value is emitted until both gravity and the field have been initialized.
        if (!gravityInitialized || !magneticInitialized) {
            return;
        }
        // A rotation about z alone has z and w equal to sin and cos of half the angle;
        // halfAngleScale scales both, so their ratio and atan2 are unchanged. Example: z equal to
        // w gives atan2 π/4, so yaw π/2.
        double yaw = 2.0 * Math.atan2(heading.z, heading.w);
        // Wraps into [0, 2π): a yaw of -π/2 becomes 3π/2.
        angles[0] = (float) ((yaw + 2 * Math.PI) % (2 * Math.PI));
        // The clamp keeps the asin input in its domain when rounding pushes the component slightly
        // past ±1.
        angles[1] = (float) Math.asin(MathUtils.clamp(-gravityDirection[1], -1.0f, 1.0f));
        angles[2] = (float) Math.atan2(-gravityDirection[0], gravityDirection[2]);
        // Taking gravityDirection as a unit vector, a z component above 0.9 means it lies within
        // about 26 degrees of the device z axis.
        flat = gravityDirection[2] > 0.9f;
        float x = orientation.x, y = orientation.y, z = orientation.z, w = orientation.w;
        // Standard rotation matrix of a unit quaternion in column-major order; entries 3, 7, 11,
        // 12, 13 and 14 are never written, so they stay 0 from array creation.
        matrix[0] = 1 - 2 * (y * y + z * z);
        matrix[1] = 2 * (x * y + z * w);
        matrix[2] = 2 * (x * z - y * w);
        matrix[4] = 2 * (x * y - z * w);
        matrix[5] = 1 - 2 * (x * x + z * z);
        matrix[6] = 2 * (y * z + x * w);
        matrix[8] = 2 * (x * z + y * w);
        matrix[9] = 2 * (y * z - x * w);
        matrix[10] = 1 - 2 * (x * x + y * y);
        matrix[15] = 1.0f;
        // The tracker itself is the value, so observers read angles and matrix in place, and the
        // next reading overwrites these arrays.
        setValue(this);
    }
}
