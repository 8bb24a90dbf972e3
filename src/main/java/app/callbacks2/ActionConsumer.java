package app.callbacks2;

import codec.util.ListenerQueue;

/**
 * Queued listener callback that passes the captured event time, output and delay to each
 * listener's first-frame-rendered call.
 */
public final class ActionConsumer implements ListenerQueue.Callback {
    public final AnalyticsListener.EventTime target;
    public final Object value;
    public final long delay;

    public ActionConsumer(AnalyticsListener.EventTime target, Object value, long delay) {
        this.target = target;
        this.value = value;
        this.delay = delay;
    }

    @Override
    public final void dispatch(Object obj) {
        AnalyticsListener.EventTime eventTime = this.target;
        Object output = this.value;
        long delay = this.delay;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        analyticsListener.onFirstFrameRendered(eventTime, output, delay);
    }
}
