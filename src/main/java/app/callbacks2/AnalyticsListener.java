/*
 * Declares the callbacks that player analytics code receives: every method but one takes an
 * EventTime that records when and where in the timeline an event happened, followed by data
 * specific to that event. The small event classes in this package each cast a listener to this
 * interface and call exactly one of these methods, so changing a signature here breaks the
 * dispatcher that calls it. EventTime is an immutable value with field-by-field equality. EventSet
 * checks that each flag of a player event set has a recorded EventTime.
 */
package app.callbacks2;

import android.util.SparseArray;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

public interface AnalyticsListener {
    /**
     * IntLongEventDispatch passes its positionUs field as value and its windowIndex field as
     * count, so the names on the two sides do not match.
     */
    void onTimedCount(EventTime eventTime, long value, int count);

    @Deprecated
    void onCountersEnabled(EventTime eventTime, int type, DecoderCounters counters);

    void onStateChanged(EventTime eventTime, int state);

    void onFormatEvaluated(EventTime eventTime, Format format, DecoderReuseEvaluation reuseResult);

    /**
     * TrackMapper.invoke calls this with its index when it is built around an EventTime.
     */
    void onIndexChanged(EventTime eventTime, int index);

    @Deprecated
    void onDecoderStarted(EventTime eventTime, String name, long durationMs);

    void onCommandsChanged(EventTime eventTime, Player.Commands commands);

    void onFailure(EventTime eventTime, Exception error);

    void onEvent(EventTime eventTime);

    void onNameReported(EventTime eventTime, String name);

    void onTracksChanged(EventTime eventTime, Tracks tracks);

    void onNameReleased(EventTime eventTime, String name);

    void onFormatReused(EventTime eventTime, Format format, DecoderReuseEvaluation reuseResult);

    @Deprecated
    void onFlagWithValueChanged(EventTime eventTime, boolean flag, int value);

    @Deprecated
    void onCountersDisabled(EventTime eventTime, int type, DecoderCounters counters);

    /**
     * This is the only callback that receives the Player and an EventSet instead of an EventTime
     * as its first argument.
     */
    void onEvents(Player player, EventSet events);

    void onFlagChanged(EventTime eventTime, boolean flag);

    void onError(EventTime eventTime, Exception error);

    void onReset(EventTime eventTime);

    void onDecoderInitialized(EventTime eventTime, String name, long timestampMs, long durationMs);

    void onToggle(EventTime eventTime, boolean enabled);

    @Deprecated
    void onSizeChanged(EventTime eventTime, int width, int height, int rotation, float ratio);

    void onCleared(EventTime eventTime);

    @Deprecated
    void onInitializedLegacy(EventTime eventTime, String name, long durationMs);

    void onException(EventTime eventTime, Exception error);

    /**
     * LongEventDispatch forwards its single long value here.
     */
    void onAudioPositionAdvanced(EventTime eventTime, long value);

    @Deprecated
    void onStartedLegacy(EventTime eventTime);

    /**
     * StateMapper.invoke calls this with its stored index as count.
     */
    void onCountChanged(EventTime eventTime, int count);

    @Deprecated
    void onInitializedWithType(EventTime eventTime, int type, String name, long durationMs);

    void onModeChanged(EventTime eventTime, boolean enabled);

    void onCountersReported(EventTime eventTime, DecoderCounters counters);

    void onReasonChanged(EventTime eventTime, int reason);

    void onSpeedChanged(EventTime eventTime, PlaybackParameters speed);

    void onCodecError(EventTime eventTime, Exception error);

    void onUnderrun(EventTime eventTime, int size, long durationMs, long elapsedMs);

    @Deprecated
    void onLoadedLegacy(EventTime eventTime);

    void onPlaybackError(EventTime eventTime, PlaybackException error);

    void onLoadStarted(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData loadData);

    void onDataChanged(EventTime eventTime, MediaLoadData loadData);

    @Deprecated
    void onStoppedLegacy(EventTime eventTime);

    void onVideoSizeChanged(EventTime eventTime, VideoSize size);

    void onDeviceChanged(EventTime eventTime, DeviceInfo device);

    @Deprecated
    void onFormatChangedLegacy(EventTime eventTime, Format format);

    /**
     * ErrorMapper.invoke passes its index as first and its extra as second.
     */
    void onDimensionsChanged(EventTime eventTime, int first, int second);

    @Deprecated
    void onValueLegacy(EventTime eventTime, int value);

    void onRemoved(EventTime eventTime);

    @Deprecated
    void onFlagLegacy(EventTime eventTime, boolean flag);

    void onCues(EventTime eventTime, List<Cue> cues);

    void onCountersReleased(EventTime eventTime, DecoderCounters counters);

    void onLevelChanged(EventTime eventTime, int level, boolean flag);

    void onLoadCompleted(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData loadData);

    @Deprecated
    void onFormatForType(EventTime eventTime, int type, Format format);

    void onLoadError(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData loadData, IOException error, boolean canceled);

    void onDetailsChanged(EventTime eventTime, MediaMetadata details);

    void onTransferred(EventTime eventTime, int count, long bytes, long elapsedMs);

    void onCountersUpdated(EventTime eventTime, DecoderCounters counters);

    void onAudioAttributesChanged(EventTime eventTime, AudioAttributes attributes);

    @Deprecated
    void onTrackGroupsChanged(EventTime eventTime, TrackGroupArray groups, TrackSelectionArray selections);

    void onActiveChanged(EventTime eventTime, boolean active);

    void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition,
                                 Player.PositionInfo newPosition, int reason);

    /**
     * SuccessMapper.invoke passes its enabled field as flag and its index as reason, which is the
     * reverse of SuccessMapper's first constructor order.
     */
    void onFlagReason(EventTime eventTime, boolean flag, int reason);

    void onOutputRendered(EventTime eventTime, Object output, long renderTimeMs);

    void onPlaybackErrorChanged(EventTime eventTime, PlaybackException error);

    void onLimitChanged(EventTime eventTime, int limit);

    void onDropped(EventTime eventTime, int count, long elapsedMs);

    void onEntryChanged(EventTime eventTime, MediaItem entry, int reason);

    void onFinished(EventTime eventTime);

    void onParametersChanged(EventTime eventTime, TrackSelectionParameters parameters);

    void onMetadata(EventTime eventTime, Metadata metadata);

    @Deprecated
    void onFormatLegacy(EventTime eventTime, Format format);

    void onLoadCanceled(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData loadData);

    void onInitialized(EventTime eventTime, String name, long timestampMs, long durationMs);

    void onCountersDisabledEvent(EventTime eventTime, DecoderCounters counters);

    /** Time and position data attached to an analytics event. */
    final class EventTime {

        /**
         * The fields with the current prefix are stored separately from timeline, windowIndex,
         * windowMediaPeriodId and eventPositionMs. Nothing here checks that the two groups agree,
         * and either period id may be null, since equals compares them with the null-tolerant
         * Util.areEqual.
         */
        public final long realtimeMs;
        public final Timeline timeline;
        public final int windowIndex;
        public final MediaSource.MediaPeriodId windowMediaPeriodId;
        public final long eventPositionMs;
        public final Timeline currentTimeline;
        public final int currentWindowIndex;
        public final MediaSource.MediaPeriodId currentWindowMediaPeriodId;
        public final long contentPositionMs;
        public final long totalBufferedDurationMs;

        /**
         * Arguments are positional and several share a type. For example, swapping eventPositionMs
         * and contentPositionMs still compiles and silently stores the wrong values.
         */
        public EventTime(
                long realtimeMs,
                Timeline timeline,
                int windowIndex,
                MediaSource.MediaPeriodId windowMediaPeriodId,
                long eventPositionMs,
                Timeline currentTimeline,
                int currentWindowIndex,
                MediaSource.MediaPeriodId currentWindowMediaPeriodId,
                long contentPositionMs,
                long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.windowMediaPeriodId = windowMediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentWindowMediaPeriodId = currentWindowMediaPeriodId;
            this.contentPositionMs = contentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // EventTime is final, so comparing getClass() gives the same result as an instanceof
            // check. A null argument returns false.
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) other;
            // The primitive fields are compared first because they are cheap and usually differ.
            // The four object fields go through Util.areEqual, which treats two nulls as equal.
            return realtimeMs == eventTime.realtimeMs
                    && windowIndex == eventTime.windowIndex
                    && eventPositionMs == eventTime.eventPositionMs
                    && currentWindowIndex == eventTime.currentWindowIndex
                    && contentPositionMs == eventTime.contentPositionMs
                    && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
                    && Util.areEqual(timeline, eventTime.timeline)
                    && Util.areEqual(windowMediaPeriodId, eventTime.windowMediaPeriodId)
                    && Util.areEqual(currentTimeline, eventTime.currentTimeline)
                    && Util.areEqual(currentWindowMediaPeriodId, eventTime.currentWindowMediaPeriodId);
        }

        @Override
        public int hashCode() {
            // The hash covers exactly the ten fields that equals compares, so two equal EventTimes
            // always hash alike. Arrays.hashCode counts null entries as 0 and boxes the primitives
            // into a new array on each call.
            return Arrays.hashCode(
                    new Object[] {
                            realtimeMs,
                            timeline,
                            windowIndex,
                            windowMediaPeriodId,
                            eventPositionMs,
                            currentTimeline,
                            currentWindowIndex,
                            currentWindowMediaPeriodId,
                            contentPositionMs,
                            totalBufferedDurationMs
                    });
        }
    }

    /**
     * Instances keep no fields. Constructing one only checks that an EventTime exists for every
     * flag, and onEvents receivers get no lookup data from it.
     */
    final class EventSet {

        /** Looks up the event time of every flag; the collected array is not retained. */
        public EventSet(FlagSet flags, SparseArray<EventTime> eventTimes) {
            // The capacity equals the number of flags, so one entry per flag fits without the
            // array growing.
            SparseArray<EventTime> events = new SparseArray<>(flags.size());
            // FlagSet is read by position: get(i) returns the i-th flag value, which then serves
            // as the lookup key.
            for (int i = 0; i < flags.size(); i++) {
                int event = flags.get(i);
                // requireNonNull throws NullPointerException as soon as a flag has no entry in
                // eventTimes, so the caller must record an EventTime for every flag first.
                // SparseArray.append is cheapest when keys arrive in ascending order and otherwise
                // falls back to a sorted insert.
                events.append(event, Objects.requireNonNull(eventTimes.get(event)));
            }
        }
    }
}
