/*
 * Declares what the player needs from a renderer: setting it up with enable and replaceStream,
 * driving it with start, render and stop, reading its state, and tearing it down with disable and
 * reset. As a PlayerMessage.Target it can also receive player messages.
 */
package app.mapping;

import app.callbacks2.MediaMetricsSession;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.util.MediaClock;
import java.io.IOException;

public interface Renderer extends PlayerMessage.Target {
    /**
     * Callbacks through which a renderer reports that it is ready or may sleep until the given
     * deadline.
     */
    public interface Listener {
        void onReady();

        void onSleep(long wakeupDeadline);
    }

    void disable();

    void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws ExoPlaybackException;

    RendererCapabilities getCapabilities();

    MediaClock getMediaClock();

    String getName();

    long getReadingPositionUs();

    int getState();

    SampleStream getStreamFormats();

    int getTrackType();

    boolean hasReadStreamToEnd();

    void init(int index, MediaMetricsSession session);

    boolean isCurrentStreamFinal();

    boolean isEnded();

    boolean isReady();

    void maybeThrowStreamError() throws IOException;

    /**
     * Takes the playback position together with the elapsed realtime and may throw
     * ExoPlaybackException.
     */
    void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

    void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs) throws ExoPlaybackException;

    void reset();

    void resetPosition(long positionUs) throws ExoPlaybackException;

    void setCurrentStreamFinal();

    /**
     * Gets both the current and the target speed, not just one value.
     */
    void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException;

    void start() throws ExoPlaybackException;

    void stop();
}
