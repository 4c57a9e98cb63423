package unnamed;

/** A smoothed magnetic field strength in µT with the sensor's accuracy (SensorManager.SENSOR_STATUS_*). */
public final class AccuracyEvent {

    public final int fieldStrength;
    public final int accuracy;

    public AccuracyEvent(int fieldStrength, int accuracy) {
        this.fieldStrength = fieldStrength;
        this.accuracy = accuracy;
    }
}
