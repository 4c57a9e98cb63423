package com.evlezo.common.sensor;

/** Gets the magnetic field strength with the sensor's accuracy. */
public interface MagneticFieldListener {

    /**
     * @param fieldStrength the field strength in µT
     * @param accuracy a SensorManager.SENSOR_STATUS_* value
     */
    void onFieldStrengthChanged(float fieldStrength, int accuracy);
}
