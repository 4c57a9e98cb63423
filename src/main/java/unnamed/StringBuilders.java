package unnamed;

/** String templates for Java callers. */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** Appends the value and then the suffix to the builder, and returns the text. */
    public static String appendAndBuild(Object value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
