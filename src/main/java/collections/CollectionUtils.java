package collections;

import kotlin.collections.CollectionsKt;

/** The size of an iterable that is a collection, else the given default (list pre-sizing). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
