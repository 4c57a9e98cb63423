package unnamed;

/** A rotation as a quaternion (x, y, z vector part, w scalar part). */
public final class Quaternion {

    public float x;
    public float y;
    public float z;
    public float w = 1.0f;

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void copyFrom(Quaternion other) {
        set(other.x, other.y, other.z, other.w);
    }

    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        if (length > 0.0f) {
            set(x / length, y / length, z / length, w / length);
        }
    }

    /** this = this × other: the other rotation applied first. */
    public void multiply(Quaternion o) {
        set(w * o.x + x * o.w + y * o.z - z * o.y,
                w * o.y - x * o.z + y * o.w + z * o.x,
                w * o.z + x * o.y - y * o.x + z * o.w,
                w * o.w - x * o.x - y * o.y - z * o.z);
    }
}
