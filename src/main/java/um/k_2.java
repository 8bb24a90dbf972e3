// R8's name for kotlin.collections.CollectionsKt (its Iterables part) as the merged classes call it; each member passes through.
package um;

import kotlin.collections.CollectionsKt;

public final class k_2 {
    private k_2() {
    }

    public static int A0(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
