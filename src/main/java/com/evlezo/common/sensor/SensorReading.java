package com.evlezo.common.sensor;

import java.util.Locale;

/**
 * The readings one sensor gave: how many, and the last few kept to average, for one line of the
 * diagnostics report.
 */
public class SensorReading {

    private final String name;
    private final String type;
    private final int version;
    private final float[][] kept;
    private int count;

    /**
     * @param valueCount the values of one reading
     * @param keptReadings how many of the last readings are kept
     */
    public SensorReading(int valueCount, int keptReadings, String name, String type, int version) {
        this.name = name;
        this.type = type;
        this.version = version;
        this.kept = new float[keptReadings][valueCount];
    }

    /** Adds a reading; values beyond the first reading's count are left out. */
    public void addValues(float[] values) {
        float[] slot = kept[count % kept.length];
        int n = Math.min(values.length, slot.length);
        System.arraycopy(values, 0, slot, 0, n);
        count++;
    }

    /** "name (type, version v): n readings, mean of the last k: a, b, c" */
    @Override
    public String toString() {
        StringBuilder line = new StringBuilder();
        line.append(name).append(" (").append(type).append(", version ").append(version).append("): ");
        line.append(count).append(count == 1 ? " reading" : " readings");
        int k = Math.min(count, kept.length);
        if (k > 0) {
            line.append(", mean of the last ").append(k).append(':');
            for (int v = 0; v < kept[0].length; v++) {
                float sum = 0;
                for (int i = 0; i < k; i++) {
                    sum += kept[i][v];
                }
                line.append(v == 0 ? " " : ", ").append(String.format(Locale.US, "%.2f", sum / k));
            }
        }
        return line.toString();
    }
}
