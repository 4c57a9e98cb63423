package unnamed;

/** Index and value helpers for the format preferences. */
public final class FormattingUtil {

    private FormattingUtil() {
    }

    /** A format value or table index as the preferences and switch tables take it: unchanged. */
    public static int normalize(int value) {
        return value;
    }
}
