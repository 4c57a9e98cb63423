package unnamed;

/** String helpers of the settings summaries. */
public final class Strings {

    private Strings() {
    }

    /** The parts joined in order, with nothing between them. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
