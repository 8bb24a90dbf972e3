// R8's name for kotlin.collections.CollectionsKt as the merged classes call it; each member passes through.
package um;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class o_2 {
    private o_2() {
    }

    /**
     * Throws NoSuchElementException on an empty list; O0 returns null instead.
     */
    public static <T> T M0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T O0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * An index out of range, negative too, gives null rather than throwing.
     */
    public static <T> T P0(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * Copies the items at those indices into a new list; an index past the end throws.
     */
    public static <T> List<T> j1(List<? extends T> list, IntRange indices) {
        return CollectionsKt.slice(list, indices);
    }

    /**
     * Returns a new sorted list; the sort is stable, so equal items keep their order.
     */
    public static <T> List<T> k1(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> r1(Iterable<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }
}
