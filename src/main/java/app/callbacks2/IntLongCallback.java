/*
 * Packs an event time, an int and a long when built and passes them unchanged to onDropped of each
 * AnalyticsListener it is invoked with.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

// forwards an event time, an int and a long to an analytics listener
public final class IntLongCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime target;
    public final int count;
    public final long offset;

    /**
     * Arguments go in field order: target, count, then offset. A listener that is not an
     * AnalyticsListener fails the cast with ClassCastException.
     */
    @Override
    public final void invoke(final Object analyticsListener) {
        AnalyticsListener.EventTime eventTime = this.target;
        int count = this.count;
        long offset = this.offset;
        ((AnalyticsListener) analyticsListener).onDropped(eventTime, count, offset);
    }

    public IntLongCallback(AnalyticsListener.EventTime eventTime, int count, long offset) {
        this.target = eventTime;
        this.count = count;
        this.offset = offset;
    }
}
