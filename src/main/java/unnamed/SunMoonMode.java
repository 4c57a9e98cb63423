package unnamed;

/** What the compass and the info panel follow: nothing extra, the sun, or the moon. */
public enum SunMoonMode {
    NONE,
    SUN,
    MOON
}
