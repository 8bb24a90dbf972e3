// R8's name for Kotlin's Intrinsics.checkNotNullParameter as the merged classes call it on a property setter's argument
// ("<set-?>"); R8 left an int in place of the checked value, so the check passes through and always holds.
package androidx.appcompat.widget;

import kotlin.jvm.internal.Intrinsics;

public final class z_2 {
    private z_2() {
    }

    public static void g(int value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
