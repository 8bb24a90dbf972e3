/*
 * Answers media-clock queries from either a standalone clock built from the given Clock or an
 * optional renderer clock. Playback parameters go to the renderer clock first when one is set, and
 * whatever it then reports is copied into the standalone clock so the two agree. Position comes
 * from the standalone clock while isUsingStandaloneClock is true, and otherwise from
 * rendererClock.
 */
package app.mapping;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.StandaloneMediaClock;

import java.util.Objects;

public final class ClockTracker implements MediaClock {
    public boolean isUsingStandaloneClock;
    public final Listener listener;
    public Renderer rendererClockSource;
    public boolean pendingReset;
    /**
     * Null until assigned; getPositionUs requires it once isUsingStandaloneClock is false.
     */
    public MediaClock rendererClock;
    public final StandaloneMediaClock standaloneClock;

    public interface Listener {
    }

    public ClockTracker(Listener listener, Clock clock) {
        this.listener = listener;
        this.standaloneClock = new StandaloneMediaClock(clock);
        this.isUsingStandaloneClock = true;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        MediaClock currentClock = this.rendererClock;
        if (currentClock != null) {
            currentClock.setPlaybackParameters(playbackParameters);
            // The renderer clock's reported value, not the requested one, is what the standalone
            // clock receives.
            playbackParameters = this.rendererClock.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        MediaClock currentClock = this.rendererClock;
        return currentClock != null ? currentClock.getPlaybackParameters() : this.standaloneClock.getPlaybackParameters();
    }

    @Override
    public long getPositionUs() {
        if (this.isUsingStandaloneClock) {
            return this.standaloneClock.getPositionUs();
        }
        MediaClock currentClock = this.rendererClock;
        Objects.requireNonNull(currentClock);
        return currentClock.getPositionUs();
    }
}
