/*
 * Holds one EventTime and one long, and delivers both to each listener's onAudioPositionAdvanced
 * when ListenerSet invokes it.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class LongEventDispatch implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long value;

    @Override public final void invoke(Object object) {
        ((AnalyticsListener) object).onAudioPositionAdvanced(eventTime, value);

    }

    public LongEventDispatch(AnalyticsListener.EventTime eventTime, long value) {
        this.eventTime = eventTime;
        this.value = value;
    }
}
