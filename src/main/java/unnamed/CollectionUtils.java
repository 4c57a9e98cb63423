package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString with its defaults, for Java callers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Bits of {@code defaults} take the default for: 1 the separator (", "), 2 the prefix, 4 the
     * postfix (both empty), 8 the limit (none), 16 the truncation mark ("...").
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(iterable, (defaults & 1) != 0 ? ", " : separator,
                (defaults & 2) != 0 ? "" : prefix, (defaults & 4) != 0 ? "" : postfix,
                (defaults & 8) != 0 ? -1 : limit, "...", transform);
    }
}
