// R8's name for kotlin.jvm.internal.Intrinsics as the merged attachment listeners call it; each member passes through.
package app.util4;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    private g_2() {
    }

    public static void l(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
