/*
 * Comparator whose mode selects one of three unrelated orderings, with one shared instance per
 * mode built in the static block. Mode 0 orders y0_2 objects by field q, highest first, mode 1
 * delegates to TrackInfo.compareByTrackGroup, and any other mode orders Course objects by title.
 */
package media.trackselection;

import catalog.Course;
import catalog.TextComparator;

import java.util.Comparator;

import app.mapping.y0_2;

public final class FormatComparator implements Comparator {

    public static final FormatComparator BITRATE_DESCENDING;
    public static final FormatComparator TRACK_GROUP_ORDER;
    public static final FormatComparator LABEL_ORDER;

    static {
        LABEL_ORDER = new FormatComparator(2);
        BITRATE_DESCENDING = new FormatComparator(0);
        TRACK_GROUP_ORDER = new FormatComparator(1);
    }

    @Override
    public final int compare(Object first, Object second){
        final int mode = this.mode;
        switch (mode){
            case 0: {
                final y0_2 firstFormat = (y0_2) first;
                final y0_2 secondFormat = (y0_2) second;
                // Subtracting first from second puts larger values first: q of 500 and 800 gives
                // 800 - 500 = 300, so the 800 entry sorts ahead.
                return secondFormat.q - firstFormat.q;
            }
            case 1: {
                return TrackSelectionUtil.TrackInfo.compareByTrackGroup((TrackSelectionUtil.TrackInfo) first, (TrackSelectionUtil.TrackInfo) second);
            }
            default: {
                final Course firstCourse = (Course) first;
                final Course secondCourse = (Course) second;
                final TextComparator instance = TextComparator.INSTANCE;
                final int titleLength = firstCourse.title.length();
                int result = 1;
                // Empty titles sort after non-empty ones
                if (titleLength != 0) {
                    if (secondCourse.title.length() == 0) {
                        result = -1;
                    } else {
                        result = TextComparator.compareText(firstCourse.title, secondCourse.title);
                    }
                } else if (secondCourse.title.length() == 0) {
                    result = 0;
                }
                return result;
            }
        }
    }

    public final int mode;

    public FormatComparator(int mode){
        super();
        this.mode = mode;
    }

}
