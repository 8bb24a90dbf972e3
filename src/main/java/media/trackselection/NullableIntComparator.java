/*
 * Orders Integers ascending by subtraction but puts -1 before every other value, even smaller
 * negatives; a null argument throws NullPointerException on unboxing.
 */
package media.trackselection;

import g5.m0_2;

import java.util.Comparator;

public final class NullableIntComparator implements Comparator {
    public static final NullableIntComparator INSTANCE;

    static {
        INSTANCE = new NullableIntComparator();
    }

    @Override
    public final int compare(Object first, Object second) {
        final Integer left = (Integer) first;
        final Integer right = (Integer) second;
        m0_2<Integer> key = TrackSelectionUtil.NULL_KEY;
        final int leftInt = left;
        // (-1, -5) gives -1 from this branch, while (3, 7) falls through to 3 - 7 = -4.
        if (leftInt == -1) {
            final int rightInt = right;
            if (rightInt == -1) {
                return 0;
            }
            return -1;
        }
        final int rightInt = right;
        if (rightInt == -1) {
            return 1;
        }
        return left - right;
    }
}
