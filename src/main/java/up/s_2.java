// R8's name for kotlin.text.StringsKt as the merged classes call it; each member passes through (the ones ending in a mask are Kotlin's default-argument forms).
package up;

import java.util.List;

import kotlin.text.StringsKt;

public final class s_2 {
    private s_2() {
    }

    public static boolean E0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * Bits of mask mark arguments the caller left out. Bit 2 puts startIndex back to 0 and bit 4
     * puts ignoreCase back to false. With mask 6, the search runs from the start of the text and
     * is case-sensitive, whatever values were passed.
     */
    public static int M0(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    public static String T0(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String U0(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /**
     * Bit 2 of mask resets ignoreCase to false and bit 4 resets limit to 0, which in Kotlin's
     * split sets no limit on the number of parts.
     */
    public static List<String> a1(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
