/*
 * Comparator with two modes: BY_NAME (mode 0) orders TrackInfo via compareByTrackGroup, and
 * BY_ROLE or any other mode orders Course objects by name with empty names last.
 */
package media.trackselection;

import catalog.Course;
import catalog.TextComparator;

import java.util.Comparator;

public final class LabelComparator implements Comparator {

    public static final LabelComparator BY_NAME;
    public static final LabelComparator BY_ROLE;

    static {
        BY_ROLE = new LabelComparator(1);
        BY_NAME = new LabelComparator(0);
    }

    @Override
    public final int compare(Object firstObject, Object secondObject) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {
                final TrackSelectionUtil.TrackInfo first = (TrackSelectionUtil.TrackInfo) firstObject;
                final TrackSelectionUtil.TrackInfo second = (TrackSelectionUtil.TrackInfo) secondObject;
                return TrackSelectionUtil.TrackInfo.compareByTrackGroup(first, second);
            }
            default: {
                final Course parentRemote = (Course) firstObject;
                final String name = parentRemote.name;
                final Course childRemote = (Course) secondObject;
                final String childName = childRemote.name;
                final TextComparator instance = TextComparator.INSTANCE;
                // A null name on either side throws NullPointerException at these length calls.
                final int nameLength = name.length();
                final boolean nameIsEmpty = nameLength == 0;
                final int childNameLength = childName.length();
                final boolean childNameIsEmpty = childNameLength == 0;
                int result = 1;
                // Empty names sort after non-empty ones
                if (!nameIsEmpty || childNameIsEmpty) {
                    if (!nameIsEmpty && childNameIsEmpty) {
                        result = -1;
                    } else {
                        result = TextComparator.compareText(name, childName);
                    }
                }
                return result;
            }
        }
    }

    public final int mode;

    public LabelComparator(final int mode) {
        super();
        this.mode = mode;
    }
}
