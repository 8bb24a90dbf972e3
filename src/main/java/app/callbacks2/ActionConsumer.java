/*
 * Holds an event time, an output object and a delay, and replays them as a single onOutputRendered
 * call on each AnalyticsListener that the listener set passes to invoke.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ActionConsumer implements ListenerSet.Event {
    public final AnalyticsListener.EventTime target;
    public final Object value;
    public final long delay;

    public ActionConsumer(AnalyticsListener.EventTime target, Object value, long delay) {
        this.target = target;
        this.value = value;
        this.delay = delay;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.target;
        Object output = this.value;
        long delay = this.delay;
        // The cast throws ClassCastException if the set hands over anything that is not an
        // AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        analyticsListener.onOutputRendered(eventTime, output, delay);
    }
}
