package app.callbacks2;

import android.os.Looper;

import java.util.List;

import bandwidth.BandwidthMonitor;
import decoder.DecoderCounters;
import decoder.DecoderReuseResult;
import drm.DrmEventListener;
import player.MediaFormat;
import player.PlayerControl;
import source.Source;
import source.SourceEventListener;

/**
 * Combines the player, source, bandwidth and DRM listener interfaces with per-renderer callbacks,
 * so one object receives every playback event.
 */
public interface PlayerEventListener extends PlayerControl.Listener, SourceEventListener, BandwidthMonitor.Listener,
        DrmEventListener {

    /**
     * The player is attached together with a Looper.
     */
    void attachPlayer(PlayerControl player, Looper looper);

    void onEnd();

    void onStart();

    void onAudioDecoderReleased(String s);

    void onAudioDecoderInitialized(String s, long l, long l1);

    void onAudioInputFormatChanged(MediaFormat format, DecoderReuseResult reuseResult);

    void onVideoDecoderReleased(String s);

    void onVideoDecoderInitialized(String s, long l, long l1);

    void onAudioDecoderEnabled(DecoderCounters counters);

    void onDroppedFrames(int count, long elapsedMs);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onAudioSinkError(Exception e);

    void onQueueUpdated(List<Source.MediaPeriodId> queue, Source.MediaPeriodId readingPeriod);

    void onFrameRendered(long timestampMs);

    void onAudioDisabled(DecoderCounters counters);

    void onVideoCodecError(Exception e);

    void onAudioCodecError(Exception e);

    void onVideoDecoderEnabled(DecoderCounters counters);

    void onVideoDisabled(DecoderCounters counters);

    void onAudioUnderrun(int i, long l, long l1);

    void onVideoInputFormatChanged(MediaFormat format, DecoderReuseResult reuseResult);

    /**
     * The elapsed time comes before the count here, the reverse of onDroppedFrames, so keep the
     * order when forwarding one to the other.
     */
    void onDroppedFramesReport(long playbackElapsedMs, int droppedCount);
}
