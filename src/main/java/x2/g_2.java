// R8's name for kotlin.jvm.internal.Intrinsics, with the Kotlin collection helpers and project helpers merged into it, as the merged classes call it; each member passes through.
package x2;

import java.util.List;
import java.util.Set;

import app.model3.CourseEntity;
import app.util3.CourseCopyKt;
import app.util4.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    /** The sharing mode a SharedStream gets by default. */
    public static final AppUtils m = AppUtils.INSTANCE;

    private g_2() {
    }

    public static void l(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void k(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean d(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void j(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void n0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String j0(String text, Object value) {
        return Intrinsics.stringPlus(text, value);
    }

    public static int p(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static <E> Set<E> h0(E[] elements) {
        return SetsKt.setOf(elements);
    }

    public static <E> List<E> T(E element) {
        return CollectionsKt.listOf(element);
    }

    public static <E> List<E> i0(Iterable<? extends E> items) {
        return CollectionsKt.shuffled(items);
    }

    /** A copy of a stored course that outlives its Realm, without the named fields. */
    public static CourseEntity u(CourseEntity course, List<String> excludedFields) {
        return CourseCopyKt.copyCourse(course, excludedFields);
    }
}
