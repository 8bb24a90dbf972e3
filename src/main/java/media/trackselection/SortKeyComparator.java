/*
 * Comparator with three modes: mode 0 orders lists by comparing their first TrackKey elements,
 * mode 1 delegates to TrackInfo.compareByTrackIndex, and any other mode orders AnswerEntry objects
 * by an int derived from each key.
 */
package media.trackselection;

import course.model.AnswerEntry;

import java.util.Comparator;
import java.util.List;

public final class SortKeyComparator implements Comparator {

    public static final SortKeyComparator BY_FIRST_FORMAT;
    public static final SortKeyComparator BY_SORT_KEY;
    public static final SortKeyComparator BY_TRACK_INFO;

    static {
        BY_FIRST_FORMAT = new SortKeyComparator(0);
        BY_TRACK_INFO   = new SortKeyComparator(1);
        BY_SORT_KEY     = new SortKeyComparator(2);
    }

    @Override
    public final int compare(Object first, Object second) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {
                final List firstList = (List) first;
                final List secondList = (List) second;
                // Only the first elements decide, so lists with equal heads compare as 0; an empty
                // list throws from get(0).
                int result = ((TrackSelectionUtil.TrackKey) firstList.get(0)).compareTo((TrackSelectionUtil.TrackKey) secondList.get(0));
                return result;
            }
            case 1: {
                return TrackSelectionUtil.TrackInfo.compareByTrackIndex((TrackSelectionUtil.TrackInfo) first, (TrackSelectionUtil.TrackInfo) second);
            }
            default: {
                final AnswerEntry entryFirst = (AnswerEntry) first;
                final AnswerEntry entrySecond = (AnswerEntry) second;
                final String keyFirst = entryFirst.getKey();
                final Integer parsedFirst = up.n_2.n0(keyFirst);
                // A key for which up.n_2.n0 returns null counts as 0, so it ties with a key that
                // yields 0.
                final int intFirst = parsedFirst == null ? 0 : parsedFirst.intValue();
                final String keySecond = entrySecond.getKey();
                final Integer parsedSecond = up.n_2.n0(keySecond);
                final int intSecond = parsedSecond == null ? 0 : parsedSecond.intValue();
                return x2.g_2.p(intFirst, intSecond);
            }
        }
    }

    /**
     * Fixed at construction: BY_FIRST_FORMAT is mode 0, BY_TRACK_INFO mode 1 and BY_SORT_KEY mode
     * 2.
     */
    public final int mode;

    public SortKeyComparator(final int mode){
        super();
        this.mode = mode;
    }
}
