/*
 * Comparator with three modes. Mode 0 compares two lists of TrackInfo through the maxima each list
 * holds under several comparators and through the list sizes. Mode 1 orders items by field b
 * descending and then by c and d ascending, and any other mode orders entries by int field a
 * ascending.
 */
package media.trackselection;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MultiKeyComparator implements Comparator {

    public static final MultiKeyComparator BY_GROUP_LIST;
    public static final MultiKeyComparator BY_SORT_INDEX;
    public static final MultiKeyComparator BY_TRACK_STATS;

    static {
        BY_GROUP_LIST   = new MultiKeyComparator(0);
        BY_TRACK_STATS  = new MultiKeyComparator(1);
        BY_SORT_INDEX   = new MultiKeyComparator(2);
    }

    @Override
    public final int compare(Object first, Object second) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {
                final List groupLeft = (List) first;
                final List groupRight = (List) second;
                // Each list must be non-empty, since Collections.max throws NoSuchElementException
                // on an empty collection.
                TrackSelectionUtil.TrackInfo leftStats = (TrackSelectionUtil.TrackInfo) Collections.max(groupLeft, i3.i_2.l);
                TrackSelectionUtil.TrackInfo rightStats = (TrackSelectionUtil.TrackInfo) Collections.max(groupRight, FormatComparator.TRACK_GROUP_ORDER);
                // The chain gets, in order, the first pair of maxima with LabelComparator.BY_NAME,
                // the two list sizes, and the second pair with TrackGroupComparator.BY_MAX_TRACK;
                // f() produces the returned int.
                g5.r_2 firstChain = g5.r_2.a.c(leftStats, rightStats, LabelComparator.BY_NAME);
                g5.r_2 secondChain = firstChain.a(groupLeft.size(), groupRight.size());
                TrackSelectionUtil.TrackInfo leftInfo = (TrackSelectionUtil.TrackInfo) Collections.max(groupLeft, SortKeyComparator.BY_TRACK_INFO);
                TrackSelectionUtil.TrackInfo rightInfo = (TrackSelectionUtil.TrackInfo) Collections.max(groupRight, PriorityComparator.BY_TRACK_INFO);
                g5.r_2 result = secondChain.c(leftInfo, rightInfo, TrackGroupComparator.BY_MAX_TRACK);
                return result.f();
            }
            case 1: {
                final com.google.android.exoplayer2.ui.f_2.c_2 leftItem = (com.google.android.exoplayer2.ui.f_2.c_2) first;
                final com.google.android.exoplayer2.ui.f_2.c_2 rightItem = (com.google.android.exoplayer2.ui.f_2.c_2) second;
                // The arguments are swapped so that larger b comes first: b of 3 and 5 gives
                // Integer.compare(5, 3) = 1, placing the b = 5 item ahead. Ties fall to c, then d,
                // which must be non-null.
                int compare = Integer.compare(rightItem.b, leftItem.b);
                if (compare == 0) {
                    compare = leftItem.c.compareTo(rightItem.c);
                    if (compare == 0) {
                        compare = leftItem.d.compareTo(rightItem.d);
                    }
                }
                return compare;
            }
            default: {
                final l3.g0_2.b_2 entryFirst = (l3.g0_2.b_2) first;
                final l3.g0_2.b_2 entrySecond = (l3.g0_2.b_2) second;
                final Comparator<l3.g0_2.b_2> byIndex = l3.g0_2.h;
                int firstIndex = entryFirst.a;
                int secondIndex = entrySecond.a;
                // Plain difference: a of 2 and 7 gives -5, so the first entry sorts earlier.
                return firstIndex - secondIndex;
            }
        }
    }

    public final int mode;

    public MultiKeyComparator(final int mode){
        super();
        this.mode = mode;
    }
}
