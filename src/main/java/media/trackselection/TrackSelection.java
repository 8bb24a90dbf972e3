/*
 * Track selection contract that adds lifecycle, playback-event and selected-track methods to
 * ExoTrackSelection, plus a Definition that bundles a group, track indices and a type.
 */
package media.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection extends ExoTrackSelection {

    void enable();

    int getSelectedIndex();

    void setPlayWhenReady(final boolean playWhenReady);

    void disable();

    Format getSelectedFormat();

    void onPlaybackSpeed(float speed);

    void onDiscontinuity();

    void onRebuffer();

    /**
     * Declares no methods; AdaptiveTrackSelectionFactory implements it.
     */
    interface TrackSelectionFactory {
    }

    public static final class Definition {

        public final TrackGroup trackGroup;
        public final int[] tracks;
        public final int type;

        /**
         * Type defaults to 0, and the tracks array is stored as passed, so later changes to the
         * caller's array show through.
         */
        public Definition(final TrackGroup trackGroupOne, final int... tracks) {
            super();
            this.trackGroup = trackGroupOne;
            this.tracks = tracks;
            this.type = 0;
        }

        public Definition(final TrackGroup trackGroupOne, final int[] tracks, final int type) {
            super();
            this.trackGroup = trackGroupOne;
            this.tracks = tracks;
            this.type = type;
        }
    }
}
