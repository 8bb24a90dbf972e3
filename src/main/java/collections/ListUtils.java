/*
 * Forwards three Kotlin collection helpers unchanged: copying an iterable into a new mutable list,
 * taking a list's first element or null when it is empty, and reading a collection's size with a
 * fallback.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's list helpers under the names the merged callback classes call. */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> toMutableList(Iterable<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> T firstOrNull(List<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
