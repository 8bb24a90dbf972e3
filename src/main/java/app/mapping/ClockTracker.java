package app.mapping;

import java.util.Objects;

/**
 * Time and playback parameters come from the renderer clock when one is set, otherwise from the
 * standalone clock.
 */
public final class ClockTracker implements m3.s_2 {
    public boolean isUsingStandaloneClock;
    public final Listener listener;
    public x1.d2_2 rendererClockSource;
    public boolean pendingReset;
    public m3.s_2 rendererClock;
    public final m3.z_2 standaloneClock;

    public interface Listener {
    }

    public ClockTracker(Listener listener, m3.b_2 clock) {
        this.listener = listener;
        this.standaloneClock = new m3.z_2(clock);
        this.isUsingStandaloneClock = true;
    }

    @Override
    public void c(x1.x1_2 playbackParameters) {
        m3.s_2 currentClock = this.rendererClock;
        if (currentClock != null) {
            currentClock.c(playbackParameters);
            // The standalone clock receives the parameters the renderer clock actually adopted, so
            // both report the same values.
            playbackParameters = this.rendererClock.e();
        }
        this.standaloneClock.c(playbackParameters);
    }

    @Override
    public x1.x1_2 e() {
        m3.s_2 currentClock = this.rendererClock;
        return currentClock != null ? currentClock.e() : this.standaloneClock.n;
    }

    @Override
    public long k() {
        // The choice follows isUsingStandaloneClock, not rendererClock. With the flag false,
        // rendererClock must be set or requireNonNull throws.
        if (this.isUsingStandaloneClock) {
            return this.standaloneClock.k();
        }
        m3.s_2 currentClock = this.rendererClock;
        Objects.requireNonNull(currentClock);
        return currentClock.k();
    }
}
