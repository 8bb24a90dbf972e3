/*
 * Holds one EventTime, a long and an int, and when ListenerSet invokes it, hands them to each
 * listener's onTimedCount.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class IntLongEventDispatch implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long positionUs;
    public final int windowIndex;

    /**
     * The positionUs field goes in as value and windowIndex as count.
     */
    @Override public final void invoke(Object object) {
        ((AnalyticsListener) object).onTimedCount(eventTime, positionUs,
                windowIndex);

    }

    public IntLongEventDispatch(AnalyticsListener.EventTime eventTime, long positionUs,
                         int windowIndex) {
        this.eventTime = eventTime;
        this.positionUs = positionUs;
        this.windowIndex = windowIndex;
    }
}
