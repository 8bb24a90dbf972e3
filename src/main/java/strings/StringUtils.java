package strings;

import kotlin.text.StringsKt;

/** Kotlin's trimIndent as the merged classes call it. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String trimIndent(String text) {
        return StringsKt.trimIndent(text);
    }
}
