package media.trackselection;

import android.util.Log;

import g5.v_2;
import g5.x_2;

import java.util.List;

import app.util4.q0_2;

/**
 * Adaptive selection whose getSelectedIndex always returns 0. The chosen format is therefore
 * always the first entry after BaseTrackSelection's BITRATE_DESCENDING sort, the one with the
 * largest q.
 */
public class AdaptiveTrackSelection extends BaseTrackSelection {

    public final l3.e_2 bandwidthProvider;
    public final m3.b_2 clock;

    public AdaptiveTrackSelection(q0_2 trackGroup,
                                  int[] tracks,
                                  int type,
                                  l3.e_2 bandwidthProvider,
                                  long minDurationForQualityIncreaseMs,
                                  long maxDurationForQualityDecreaseMs,
                                  long minDurationToRetainAfterDiscardMs,
                                  int minBufferSize, int maxBufferSize, float bandwidthMultiplier,
                                  float bandwidthFraction, List<Segment> bufferedSegments, m3.b_2 clock) {
        super(trackGroup, tracks, type);

        if (minDurationToRetainAfterDiscardMs < minDurationForQualityIncreaseMs) {
            Log.w("AdaptiveTrackSelection", "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs");
        }

        this.bandwidthProvider = bandwidthProvider;
        x_2.w(bufferedSegments);
        this.clock = clock;
    }

    /**
     * Appends one Segment to each non-null builder. Every Segment starts at the sum of all
     * buffered durations and lasts its own track's duration. The durations array needs at least as
     * many entries as the list. For {2000000, 3000000}, track 0 gets Segment(5000000, 2000000).
     */
    public static void updateSegments(List<x_2.a_2<Segment>> bufferedSegmentsByTrack, long[] totalMediaBufferedDurationsUs) {
        long totalDuration = 0;
        for (int i = 0; i < totalMediaBufferedDurationsUs.length; i++) {
            totalDuration += totalMediaBufferedDurationsUs[i];
        }
        for (int i = 0; i < bufferedSegmentsByTrack.size(); i++) {
            v_2.a_2 segmentsBuilder = (x_2.a_2<Segment>) bufferedSegmentsByTrack.get(i);
            if (segmentsBuilder != null) {
                segmentsBuilder.c(new AdaptiveTrackSelection.Segment(totalDuration, totalMediaBufferedDurationsUs[i]));
            }
        }
    }

    @Override
    public int getSelectedIndex() {
        // Position 0 is the largest-q format, because formats are sorted before this is read.
        return 0;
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

    public static class AdaptiveTrackSelectionFactory implements TrackSelection.TrackSelectionFactory {
        public final m3.b_2 clock;

        public AdaptiveTrackSelectionFactory() {
            clock = m3.b_2.a;
        }
    }

    public static final class Segment {

        public final long startTimeUs;
        public final long durationUs;

        public Segment(long startTimeUs, long durationUs) {
            this.startTimeUs = startTimeUs;
            this.durationUs = durationUs;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Segment)) {
                return false;
            }
            Segment otherSegment = (Segment) other;
            return startTimeUs == otherSegment.startTimeUs && durationUs == otherSegment.durationUs;
        }

        @Override
        public int hashCode() {
            // Both longs are truncated to int. Equal segments still hash equally, but values
            // differing only above bit 31 collide.
            return ((int) startTimeUs) * 31 + ((int) durationUs);
        }
    }

}
