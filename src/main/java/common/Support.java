/*
 * Static wrappers that pass each call straight to Kotlin's Intrinsics or CollectionsKt and add no
 * logic of their own.
 */
package common;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null-check, equality, string and list helpers under the names ResultMapper calls. */
public final class Support {
    private Support() {
    }

    /**
     * Null-safe equality: two nulls are equal, a single null is not, and otherwise equals decides.
     */
    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static String plus(String text, Object value) {
        return Intrinsics.stringPlus(text, value);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
