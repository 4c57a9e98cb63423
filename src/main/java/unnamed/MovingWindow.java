package unnamed;

/** A ring of the last readings and their running sum, for a moving average. */
public final class MovingWindow {

    public final int capacity;
    public final int maxCount;
    public final float[] buffer;
    public int head;
    public int tail;
    public int count;
    public double sum;

    public MovingWindow(int capacity) {
        this.capacity = capacity;
        this.maxCount = capacity;
        this.buffer = new float[capacity];
    }
}
