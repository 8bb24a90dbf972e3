/*
 * Adaptive track selection over one group. The constructor passes the group and track indices to
 * BaseTrackSelection, which sorts the formats, and keeps the bandwidth meter and clock. Because
 * getSelectedIndex returns 0, getSelectedFormat yields the first format in the base class's sorted
 * order. The static updateSegments appends one Segment per track to per-track list builders, and
 * the nested factory only carries a clock.
 */
package media.trackselection;

import android.util.Log;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class AdaptiveTrackSelection extends BaseTrackSelection {

    public final BandwidthMeter bandwidthProvider;
    public final Clock clock;

    public AdaptiveTrackSelection(TrackGroup trackGroup,
                                  int[] tracks,
                                  int type,
                                  BandwidthMeter bandwidthProvider,
                                  long minDurationForQualityIncreaseMs,
                                  long maxDurationForQualityDecreaseMs,
                                  long minDurationToRetainAfterDiscardMs,
                                  int minBufferSize, int maxBufferSize, float bandwidthMultiplier,
                                  float bandwidthFraction, List<Segment> bufferedSegments, Clock clock) {
        super(trackGroup, tracks, type);

        // Only a warning is logged when the retain duration is shorter than the quality-increase
        // duration; construction goes on either way.
        if (minDurationToRetainAfterDiscardMs < minDurationForQualityIncreaseMs) {
            Log.w("AdaptiveTrackSelection", "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs");
        }

        this.bandwidthProvider = bandwidthProvider;
        // Guava's ImmutableList.copyOf throws NullPointerException for a null list or a null
        // element, so bufferedSegments must be non-null and hold no nulls.
        ImmutableList.copyOf(bufferedSegments);
        this.clock = clock;
    }

    /**
     * Each Segment starts at the sum of all buffered durations and lasts that track's own
     * duration. For durations {2000, 3000} the total is 5000, giving Segment(5000, 2000) and
     * Segment(5000, 3000). The durations array must be at least as long as the builder list.
     */
    public static void updateSegments(List<ImmutableList.Builder<Segment>> bufferedSegmentsByTrack, long[] totalMediaBufferedDurationsUs) {
        long totalDuration = 0;
        for (int i = 0; i < totalMediaBufferedDurationsUs.length; i++) {
            totalDuration += totalMediaBufferedDurationsUs[i];
        }
        for (int i = 0; i < bufferedSegmentsByTrack.size(); i++) {
            ImmutableCollection.Builder<Segment> segmentsBuilder = (ImmutableList.Builder<Segment>) bufferedSegmentsByTrack.get(i);
            // A null builder receives no segment, but its track's duration has already been added
            // to the total.
            if (segmentsBuilder != null) {
                segmentsBuilder.add(new AdaptiveTrackSelection.Segment(totalDuration, totalMediaBufferedDurationsUs[i]));
            }
        }
    }

    @Override
    public int getSelectedIndex() {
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
        public final Clock clock;

        public AdaptiveTrackSelectionFactory() {
            clock = Clock.DEFAULT;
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
            // Each long is cast to int, keeping only its low 32 bits, so Segment(1, 2) hashes to 1
            // * 31 + 2 = 33. Segments that differ only above bit 31 share a hash, while equals
            // still tells them apart.
            return ((int) startTimeUs) * 31 + ((int) durationUs);
        }
    }

}
