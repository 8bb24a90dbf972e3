/*
 * Extends ExoPlayer's Player.Listener together with the media-source, bandwidth-meter and
 * DRM-session listener interfaces, so one object can be registered with each of those event
 * sources. It adds callbacks for audio and video renderer events (decoder setup and release, input
 * formats, codec errors, frames and underruns), plus methods to attach a player and to mark a
 * start and an end. The audio and video callbacks come in matching pairs with the same shapes.
 */
package app.callbacks2;

import android.os.Looper;

import java.util.List;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public interface PlayerEventListener extends Player.Listener, MediaSourceEventListener, BandwidthMeter.EventListener,
        DrmSessionEventListener {

    /**
     * The Looper is passed separately from the Player.
     */
    void attachPlayer(Player player, Looper looper);

    void onEnd();

    void onStart();

    void onAudioDecoderReleased(String s);

    /**
     * The two longs are unnamed here. onVideoDecoderInitialized takes the same shape, so the
     * argument order must match whatever calls them.
     */
    void onAudioDecoderInitialized(String s, long l, long l1);

    void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation reuseResult);

    void onVideoDecoderReleased(String s);

    void onVideoDecoderInitialized(String s, long l, long l1);

    void onAudioDecoderEnabled(DecoderCounters counters);

    /**
     * This takes the count first and the time second, while onDroppedFramesReport takes a long
     * first and an int second. Mixing them up with similar values would still compile.
     */
    void onDroppedFrames(int count, long elapsedMs);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onAudioSinkError(Exception e);

    /**
     * Receives the queued period ids together with the one currently being read, which may also
     * appear in the list.
     */
    void onQueueUpdated(List<MediaSource.MediaPeriodId> queue, MediaSource.MediaPeriodId readingPeriod);

    void onFrameRendered(long timestampMs);

    void onAudioDisabled(DecoderCounters counters);

    void onVideoCodecError(Exception e);

    void onAudioCodecError(Exception e);

    void onVideoDecoderEnabled(DecoderCounters counters);

    void onVideoDisabled(DecoderCounters counters);

    void onAudioUnderrun(int i, long l, long l1);

    void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation reuseResult);

    void onDroppedFramesReport(long playbackElapsedMs, int droppedCount);
}
