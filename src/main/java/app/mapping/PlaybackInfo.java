package app.mapping;

import java.util.List;

import app.util4.u_2;

/**
 * Immutable snapshot of player state, except the three position fields. Every with-method builds a
 * new instance instead of changing this one.
 */
public final class PlaybackInfo {
    /**
     * One shared placeholder id. Equality with it rests on this single instance.
     */
    public static final u_2.b_2 DUMMY_PERIOD_ID = new u_2.b_2(new Object());

    public final n2_2 timeline;

    public final u_2.b_2 periodId;

    public final long contentPositionUs;

    public final long durationUs;

    public final int playbackState;

    public final q_2 playbackError;

    public final boolean offloadEnabled;

    public final boolean offloadSleeping;

    public final boolean isLoading;

    public final x2.r0_2 trackGroups;

    public final j3.u_2 trackSelectorResult;

    public final List<o2.a_2> staticMetadata;

    public final u_2.b_2 loadingPeriodId;

    public final boolean playWhenReady;

    public final int playbackSuppressionReason;

    public final PlaybackParameters playbackParameters;

    /**
     * Volatile so that updates made after construction are seen by other threads without replacing
     * the snapshot.
     */
    public volatile long positionUs;

    public volatile long bufferedPositionUs;

    public volatile long totalBufferedDurationUs;

    public PlaybackInfo(n2_2 timeline, u_2.b_2 periodId, long contentPositionUs, long durationUs, int playbackState, q_2 playbackError, boolean isLoading, x2.r0_2 trackGroups, j3.u_2 trackSelectorResult, List<o2.a_2> staticMetadata, u_2.b_2 loadingPeriodId, boolean playWhenReady, int playbackSuppressionReason, PlaybackParameters playbackParameters, long positionUs, long bufferedPositionUs, long totalBufferedDurationUs, boolean offloadEnabled, boolean offloadSleeping) {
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

    public static PlaybackInfo createDummy(j3.u_2 emptyTrackSelectorResult) {
        // -9223372036854775807 is Long.MIN_VALUE + 1. The same placeholder id fills both periodId
        // and loadingPeriodId.
        return new PlaybackInfo(n2_2.j, DUMMY_PERIOD_ID, -9223372036854775807L, 0L, 1, null, false,
                x2.r0_2.m, emptyTrackSelectorResult,
                (List) g5.n0_2.n, DUMMY_PERIOD_ID,
                false, 0,
                PlaybackParameters.UNITY, 0L, 0L, 0L, false, false);
    }

    /**
     * Despite its name, this replaces loadingPeriodId and keeps the current periodId.
     */
    public PlaybackInfo withPeriodId(u_2.b_2 periodId) {
        return new PlaybackInfo(timeline, this.periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, periodId, playWhenReady,
                playbackSuppressionReason, playbackParameters, positionUs, bufferedPositionUs,
                totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    /**
     * The argument slots are placed as written. Check them against the constructor's order before
     * changing a caller.
     */
    public PlaybackInfo withPeriodState(u_2.b_2 periodId, long contentPositionUs, long positionUs, long durationUs, long totalBufferedDurationUs, x2.r0_2 trackGroups, j3.u_2 trackSelectorResult, List<o2.a_2> staticMetadata) {
        return new PlaybackInfo(timeline, periodId, positionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                this.positionUs, totalBufferedDurationUs, contentPositionUs, offloadEnabled,
                offloadSleeping);
    }

    public PlaybackInfo withOffloadEnabled(boolean offloadEnabled) {
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlaybackError(q_2 playbackError) {
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata,
                loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId,
                playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }

    public PlaybackInfo withTimeline(n2_2 timeline) {
        return new PlaybackInfo(timeline, periodId, contentPositionUs, durationUs, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId,
                playWhenReady, playbackSuppressionReason, playbackParameters,
                positionUs, bufferedPositionUs, totalBufferedDurationUs, offloadEnabled, offloadSleeping);
    }
}
