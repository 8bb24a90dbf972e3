/*
 * Holds an event time, an int and two longs and replays them to onUnderrun of each
 * AnalyticsListener, with index, start and end kept in constructor order.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

// forwards an event time, an int and two longs to an analytics listener
public final class RangeCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime target;
    public final int index;
    public final long start;
    public final long end;

    /**
     * The fields are final, so one instance can be invoked for many listeners and each receives
     * the same values.
     */
    @Override
    public final void invoke(final Object analyticsListener) {
        AnalyticsListener.EventTime eventTime = this.target;
        int index = this.index;
        long start = this.start;
        long end = this.end;
        ((AnalyticsListener) analyticsListener).onUnderrun(eventTime, index, start, end);
    }

    public RangeCallback(AnalyticsListener.EventTime eventTime, int index, long start, long end) {
        this.target = eventTime;
        this.index = index;
        this.start = start;
        this.end = end;
    }
}
