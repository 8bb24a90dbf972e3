// R8's name for kotlin.text.StringsKt (its number conversions) as the merged classes call it; each member passes through.
package up;

import kotlin.text.StringsKt;

public final class n_2 {
    private n_2() {
    }

    public static Integer n0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
