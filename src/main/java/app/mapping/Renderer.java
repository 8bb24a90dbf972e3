package app.mapping;

import app.callbacks2.MediaMetricsSession;
import app.util4.TrackStream;
import codec.util.MediaClock;
import java.io.IOException;

public interface Renderer extends PlayerMessage.Target {
    public interface Listener {
        void onReady();

        void onSleep(long wakeupDeadline);
    }

    void disable();

    void enable(RendererConfiguration configuration, Format[] formats, TrackStream stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws RendererException;

    RendererCapabilities getCapabilities();

    MediaClock getMediaClock();

    String getName();

    long getReadingPositionUs();

    int getState();

    TrackStream getStreamFormats();

    int getTrackType();

    boolean hasReadStreamToEnd();

    void init(int index, MediaMetricsSession session);

    boolean isCurrentStreamFinal();

    boolean isEnded();

    boolean isReady();

    void maybeThrowStreamError() throws IOException;

    void render(long positionUs, long elapsedRealtimeUs) throws RendererException;

    void replaceStream(Format[] formats, TrackStream stream, long startPositionUs, long offsetUs) throws RendererException;

    void reset();

    void resetPosition(long positionUs) throws RendererException;

    void setCurrentStreamFinal();

    void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws RendererException;

    void start() throws RendererException;

    void stop();
}
