package app.lists;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault as the merged classes call it. */
public final class ListUtils {
    private ListUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
