/*
 * Comparator with two modes: BY_MAX_FORMAT (mode 0) orders lists of TrackGroupKey by their largest
 * element under natural ordering, and BY_MAX_TRACK or any other mode delegates to
 * TrackInfo.compareByTrackIndex.
 */
package media.trackselection;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class TrackGroupComparator implements Comparator {

    public final int mode;
    
    public static final TrackGroupComparator BY_MAX_FORMAT;
    public static final TrackGroupComparator BY_MAX_TRACK;

    static {
        BY_MAX_FORMAT = new TrackGroupComparator(0);
        BY_MAX_TRACK = new TrackGroupComparator(1);
    }

    @Override
    public final int compare(Object first, Object second) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {
                final List trackGroupKeysLeft = (List) first;
                final List trackGroupKeysRight = (List) second;
                // Collections.max needs non-empty lists and throws NoSuchElementException
                // otherwise. Only the maxima matter, so two lists whose largest keys compare equal
                // give 0 whatever else they contain.
                final TrackSelectionUtil.TrackGroupKey maxLeft = (TrackSelectionUtil.TrackGroupKey) Collections.max(trackGroupKeysLeft);
                final TrackSelectionUtil.TrackGroupKey maxRight = (TrackSelectionUtil.TrackGroupKey) Collections.max(trackGroupKeysRight);
                final int difference = maxLeft.compareTo(maxRight);
                return difference;
            }
            default:{
                return TrackSelectionUtil.TrackInfo.compareByTrackIndex((TrackSelectionUtil.TrackInfo) first, (TrackSelectionUtil.TrackInfo) second);
            }
        }
    }

    public TrackGroupComparator(final int modeValue) {
        super();
        mode = modeValue;
    }
}
