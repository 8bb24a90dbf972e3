package media.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

/**
 * A selection of tracks from one TrackGroup: its formats by position, and each position's index in
 * the group.
 */
public interface ExoTrackSelection {

    TrackGroup getTrackGroup();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    int indexOf(int indexInTrackGroup);

    int length();
}
