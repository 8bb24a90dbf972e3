/*
 * Stores an event time, an int and two longs and forwards them to onTransferred of each
 * AnalyticsListener that the listener set invokes it with.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

// forwards an event time, an int and two longs to an analytics listener
public final class IntTwoLongCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime target;
    public final int position;
    public final long start;
    public final long end;

    /**
     * start and end are passed in the order they were given to the constructor; nothing here
     * checks that start does not exceed end.
     */
    @Override
    public final void invoke(final Object analyticsListener) {
        AnalyticsListener.EventTime eventTime = this.target;
        int position = this.position;
        long start = this.start;
        long end = this.end;
        ((AnalyticsListener) analyticsListener).onTransferred(eventTime, position, start, end);
    }

    public IntTwoLongCallback(AnalyticsListener.EventTime eventTime, int position, long start, long end) {
        this.target = eventTime;
        this.position = position;
        this.start = start;
        this.end = end;
    }
}
