/*
 * Captures an event time, a boolean and an int when built, and each time the listener set delivers
 * the event it passes all three, unchanged and in that order, to onFlagWithValueChanged of the
 * listener it is given.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

// forwards an event time, a flag and an int to an analytics listener
public final class BoolIntCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime target;
    public final boolean flag;
    public final int count;

    /**
     * The listener arrives as Object; anything that is not an AnalyticsListener fails the cast
     * with ClassCastException.
     */
    @Override
    public final void invoke(final Object analyticsListener) {
        AnalyticsListener.EventTime eventTime = this.target;
        boolean flag = this.flag;
        int count = this.count;
        ((AnalyticsListener) analyticsListener).onFlagWithValueChanged(eventTime, flag, count);
    }

    public BoolIntCallback(AnalyticsListener.EventTime eventTime, boolean flag, int count) {
        this.target = eventTime;
        this.flag = flag;
        this.count = count;
    }
}
