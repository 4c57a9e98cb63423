package unnamed;

/** The sun's and the moon's path caches, shared by every tracker. */
public final class PathCaches {

    public static PathCache sun = new PathCache();
    public static PathCache moon = new PathCache();

    private PathCaches() {
    }
}
