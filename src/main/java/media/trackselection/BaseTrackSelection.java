/*
 * Holds a fixed set of tracks from one TrackGroup and translates between positions in the
 * selection and indices in the group. The constructor fetches each format, sorts them with
 * FormatComparator.BITRATE_DESCENDING, then records the group index of each sorted format, so
 * formats[i] and trackIndices[i] describe the same track. Equality and hashing use the group's
 * identity and the index array. Subclasses supply getSelectedIndex, and the playback callbacks do
 * nothing here.
 */
package media.trackselection;

import java.util.Arrays;
import java.util.Objects;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.Assertions;

public abstract class BaseTrackSelection implements TrackSelection {

    /**
     * Zero means not yet computed; if the real hash is 0 it is recomputed on each call, with the
     * same result.
     */
    public int cachedHashCode;
    public final int[] trackIndices;
    public final Format[] formats;
    public final TrackGroup trackGroup;
    public final int trackCount;


    public BaseTrackSelection(TrackGroup trackGroup, int[] tracks, int type) {
        // Assertions.checkState throws IllegalStateException when tracks is empty, so every
        // selection holds at least one track.
        Assertions.checkState(tracks.length > 0);
        this.trackGroup = Objects.requireNonNull(trackGroup);
        trackCount = tracks.length;
        formats = new Format[trackCount];
        for (int i = 0; i < tracks.length; i++) {
            int track = tracks[i];
            // Every entry of tracks must be a valid index into trackGroup, otherwise an
            // ArrayIndexOutOfBoundsException is thrown.
            formats[i] = trackGroup.getFormat(track);
        }
        // Sorting happens before the index mapping, so trackIndices follows the sorted order
        // rather than the caller's. For example, tracks {2, 0} where group format 0 sorts first
        // yields trackIndices {0, 2}.
        Arrays.sort(formats, FormatComparator.BITRATE_DESCENDING);
        trackIndices = new int[trackCount];
        for (int i = 0; i < trackCount; i++) {
            // Position of the format within the group, matched by identity
            Format format = formats[i];
            int indexInGroup = -1;
            // The -1 never survives, since every format was taken from trackGroup. If the same
            // object appears twice in the group, both positions map to its first index.
            for (int j = 0; j < trackGroup.length; j++) {
                if (format == trackGroup.getFormat(j)) {
                    indexInGroup = j;
                    break;
                }
            }
            trackIndices[i] = indexInGroup;
        }
        long[] trackDurations = new long[trackCount];
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return trackGroup;
    }

    @Override
    public final Format getFormat(int index) {
        return formats[index];
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return trackIndices[index];
    }

    @Override
    public final int indexOf(int indexInTrackGroup) {
        // Linear scan that returns the first selection position holding this group index, or -1
        // when the group index is not selected.
        for (int i = 0; i < trackCount; i++) {
            if (trackIndices[i] == indexInTrackGroup) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int length() {
        return trackIndices.length;
    }

    @Override
    public final Format getSelectedFormat() {
        // Valid only while the subclass returns an index in [0, length()).
        return formats[getSelectedIndex()];
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so a FixedTrackSelection never equals an
        // AdaptiveTrackSelection over the same tracks.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection other = (BaseTrackSelection) obj;
        // The group is compared by reference, matching the identityHashCode used in hashCode.
        return trackGroup == other.trackGroup && Arrays.equals(trackIndices, other.trackIndices);
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            cachedHashCode = 31 * System.identityHashCode(trackGroup) + Arrays.hashCode(trackIndices);
        }
        return cachedHashCode;
    }

    @Override
    public void setPlayWhenReady(final boolean playWhenReady) {

    }

    @Override
    public void onDiscontinuity() {

    }

    @Override
    public void enable() {

    }

    @Override
    public void disable() {

    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {

    }

    @Override
    public void onRebuffer() {

    }
}
