// R8's name for kotlin.text.StringsKt (its character-sequence part) as the merged classes call it; each member passes through.
package up;

import kotlin.text.StringsKt;

public final class t_2 {
    private t_2() {
    }

    public static String j1(String text, int count) {
        return StringsKt.drop(text, count);
    }

    public static String l1(String text, int count) {
        return StringsKt.take(text, count);
    }
}
