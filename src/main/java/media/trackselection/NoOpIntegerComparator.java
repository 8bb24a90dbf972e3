/*
 * Reports every pair as equal, so a stable sort leaves the order unchanged; both arguments are
 * still cast, so a non-Integer throws ClassCastException.
 */
package media.trackselection;

import g5.m0_2;

import java.util.Comparator;

public final class NoOpIntegerComparator implements Comparator {

    public static final NoOpIntegerComparator INSTANCE = new NoOpIntegerComparator();

    @Override
    public final int compare(Object first, Object second) {
        final Integer left = (Integer) first;
        final Integer right = (Integer) second;
        m0_2<Integer> key = TrackSelectionUtil.NULL_KEY;
        return 0;
    }

}
