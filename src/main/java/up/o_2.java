// R8's name for kotlin.text.StringsKt (its JVM part) as the merged classes call it; each member passes through (the one ending in a mask is Kotlin's default-argument form).
package up;

import kotlin.text.StringsKt;

public final class o_2 {
    private o_2() {
    }

    public static boolean t0(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    public static boolean u0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean D0(String text, String prefix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
