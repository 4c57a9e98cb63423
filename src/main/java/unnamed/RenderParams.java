package unnamed;

/** The orientation to draw: the heading in radians, the device rotation matrix, and flatness. */
public final class RenderParams {

    public final float[] matrix = new float[16];
    public float azimuth;
    public boolean flat;
}
