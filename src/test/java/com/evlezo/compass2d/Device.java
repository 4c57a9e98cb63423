package com.evlezo.compass2d;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The phone's part under Robolectric: its sensors, its location fix and the user's permission answer. */
public final class Device {

    private Device() {
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static SensorManager sensors() {
        return (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
    }

    /** An accelerometer, a magnetometer and a gyroscope, as a phone has. */
    public static void addMotionSensors() {
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE}) {
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(type));
        }
    }

    /**
     * The phone lies flat with its top towards the heading (degrees from magnetic north) in a field
     * of 20 µT north and 40 µT down; enough readings pass for the sensors to settle.
     */
    public static void pointAt(float heading, int accuracy) {
        double h = Math.toRadians(heading);
        float[] field = {(float) (-20 * Math.sin(h)), (float) (20 * Math.cos(h)), -40f};
        for (int i = 0; i < 5; i++) {
            long now = SystemClock.elapsedRealtimeNanos() + i * 20_000_000L;
            send(Sensor.TYPE_MAGNETIC_FIELD, field, now, accuracy);
            send(Sensor.TYPE_ACCELEROMETER, new float[]{0f, 0f, 9.81f}, now, accuracy);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(int type, float[] values, long timestamp, int accuracy) {
        Sensor sensor = sensors().getDefaultSensor(type);
        // to the listeners of that sensor alone, as Android does
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(values.clone()).setTimestamp(timestamp).setAccuracy(accuracy).build(), sensor);
    }

    /** The user allows location access in the system's dialog. */
    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The phone's location providers report a fix. */
    public static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
