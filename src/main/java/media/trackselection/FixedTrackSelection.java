/*
 * Selection of a single track: the index becomes a one-element array and position 0 is always
 * selected.
 */
package media.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {

    public FixedTrackSelection(TrackGroup trackGroup, int track, int type) {
        super(trackGroup, new int[]{track}, type);
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }
}
