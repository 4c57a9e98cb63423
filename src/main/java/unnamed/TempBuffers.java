package unnamed;

/** Scratch arrays shared by the sensor code; users lock the array while they use it. */
public final class TempBuffers {

    public static final float[] matrix = new float[16];

    private TempBuffers() {
    }
}
