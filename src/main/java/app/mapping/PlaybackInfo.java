/*
 * A snapshot of player state, made of a timeline, period ids, positions, state and error, tracks,
 * metadata, play-when-ready and playback parameters. Almost every field is final. Each with method
 * returns a new instance that copies all fields and replaces only the ones it names. createDummy
 * gives the empty starting state. The three position fields are volatile and not final, so they
 * can change on an existing instance, and a copy captures their values at the moment it is made.
 */
package app.mapping;

import java.util.List;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.common.collect.ImmutableList;

public final class PlaybackInfo {
    /**
     * Built around a fresh Object, so it stands for no real period. createDummy uses it for both
     * periodId and loadingPeriodId.
     */
    public static final MediaSource.MediaPeriodId DUMMY_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());

    public final Timeline timeline;

    public final MediaSource.MediaPeriodId periodId;

    public final long contentPositionUs;

    public final long durationUs;

    public final int playbackState;

    public final ExoPlaybackException playbackError;

    public final boolean offloadEnabled;

    public final boolean offloadSleeping;

    public final boolean isLoading;

    public final TrackGroupArray trackGroups;

    public final TrackSelectorResult trackSelectorResult;

    public final List<Metadata> staticMetadata;

    public final MediaSource.MediaPeriodId loadingPeriodId;

    public final boolean playWhenReady;

    public final int playbackSuppressionReason;

    public final PlaybackParameters playbackParameters;

    /**
     * Volatile so that a write on one thread is seen by reads on other threads without locking.
     */
    public volatile long positionUs;

    public volatile long bufferedPositionUs;

    public volatile long totalBufferedDurationUs;

    /**
     * The argument order differs from the field order. The three positions come before
     * offloadEnabled and offloadSleeping, so calls must follow the parameter list and not the
     * declarations.
     */
    public PlaybackInfo(Timeline timeline, MediaSource.MediaPeriodId periodId, long contentPositionUs, long durationUs, int playbackState, ExoPlaybackException playbackError, boolean isLoading, TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> staticMetadata, MediaSource.MediaPeriodId loadingPeriodId, boolean playWhenReady, int playbackSuppressionReason, PlaybackParameters playbackParameters, long positionUs, long bufferedPositionUs, long totalBufferedDurationUs, boolean offloadEnabled, boolean offloadSleeping) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.contentPositionUs = contentPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.positionUs = positionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.offloadEnabled = offloadEnabled;
        this.offloadSleeping = offloadSleeping;
    }

    public static PlaybackInfo createDummy(TrackSelectorResult emptyTrackSelectorResult) {
        // The dummy has state 1, no error, an empty timeline and empty track groups, unity
        // parameters, zero duration and positions, and offload off. Its content position is
        // Long.MIN_VALUE + 1.
        return new PlaybackInfo(Timeline.EMPTY, DUMMY_PERIOD_ID, -9223372036854775807L, 0L, 1, null, false,
                TrackGroupArray.EMPTY, emptyTrackSelectorResult,
                ImmutableList.of(), DUMMY_PERIOD_ID,
                false, 0,
                PlaybackParameters.UNITY, 0L, 0L, 0L, false, false);
    }

    public PlaybackInfo withPeriodId(MediaSource.MediaPeriodId periodId) {
        // The argument goes into the loadingPeriodId slot, and the current periodId is kept.
        return new PlaybackInfo(timeline, this.periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, periodId, playWhenReady,
                playbackSuppressionReason, playbackParameters, positionUs, bufferedPositionUs,
                totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPeriodState(MediaSource.MediaPeriodId periodId, long contentPositionUs, long positionUs, long durationUs, long totalBufferedDurationUs, TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> staticMetadata) {
        // Replaces the period id, content position, position, duration, total buffered duration,
        // tracks, selection and static metadata. bufferedPositionUs and loadingPeriodId keep their
        // current values.
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled,
                offloadSleeping);
    }

    public PlaybackInfo withOffloadEnabled(boolean offloadEnabled) {
        // Changes only offloadEnabled. offloadSleeping keeps its current value.
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        // The flag and the suppression reason are replaced together, so each caller must supply
        // both.
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlaybackError(ExoPlaybackException playbackError) {
        // A null argument clears the error in the copy.
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlaybackParameters(PlaybackParameters playbackParameters) {
        // Replaces only the parameters. The positions are copied from their current volatile
        // values.
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlaybackState(int playbackState) {
        // Only the playback state changes. The error, if any, is carried over.
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId,
                playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withTimeline(Timeline timeline) {
        // Swaps the timeline while keeping the current period ids, so a caller that needs new ids
        // must also call the period methods.
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId,
                playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }
}
