package media.trackselection;

/**
 * R8 merged this into PriorityComparator: ExoPlayer's own DefaultTrackSelector comparator of track infos by track
 * index (mode 0, BY_TRACK_INFO). Nothing creates it but the comparator's own constant, which only the left-out
 * copies of DefaultTrackSelector's comparators (MultiKeyComparator) read. Left out of the build: it reaches the
 * library's track-info internals (TrackSelectionUtil.TrackInfo), which the served ExoPlayer keeps to itself.
 */
final class PriorityComparatorLeftOut {
    int compare(Object first, Object second) {
        switch (0) {
                case 0: {
                    return TrackSelectionUtil.TrackInfo.compareByTrackIndex((TrackSelectionUtil.TrackInfo) first, (TrackSelectionUtil.TrackInfo) second);
                }
        }
        return 0;
    }
}
