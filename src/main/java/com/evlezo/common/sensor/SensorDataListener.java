package com.evlezo.common.sensor;

/** Gets each reading of a sensor as it comes. */
public interface SensorDataListener {

    /**
     * @param values the reading
     * @param accuracies the sensor's accuracy (a SensorManager.SENSOR_STATUS_* value) for each value
     * @param areMagnetic whether the values are a magnetic field in µT
     */
    void onSensorData(float[] values, float[] accuracies, boolean areMagnetic);
}
