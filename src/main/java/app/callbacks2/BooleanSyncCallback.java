/*
 * Captures an event time and a boolean so that a listener set can later replay them to each
 * AnalyticsListener through onModeChanged; the fields are final, so every delivery of one instance
 * passes the same values.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

// forwards an event time and a flag to an analytics listener
public final class BooleanSyncCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime target;
    public final boolean flag;

    @Override
    public final void invoke(final Object analyticsListener) {
        AnalyticsListener.EventTime eventTime = this.target;
        boolean flag = this.flag;
        ((AnalyticsListener) analyticsListener).onModeChanged(eventTime, flag);
    }

    public BooleanSyncCallback(AnalyticsListener.EventTime eventTime, boolean flag) {
        this.target = eventTime;
        this.flag = flag;
    }
}
