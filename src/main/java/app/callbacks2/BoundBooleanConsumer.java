/*
 * Holds an event time, an index and a flag, and passes all three to an AnalyticsListener's
 * onLevelChanged when the listener set invokes it.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class BoundBooleanConsumer implements ListenerSet.Event {
    /**
     * Despite its name, this holds the event time, not a listener.
     */
    public final AnalyticsListener.EventTime listener;
    public final int index;
    public final boolean flag;

    public BoundBooleanConsumer(AnalyticsListener.EventTime eventTime, int index, boolean flag) {
        this.listener = eventTime;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object object) {
        AnalyticsListener.EventTime listener = this.listener;
        int index = this.index;
        boolean flag = this.flag;
        ((AnalyticsListener) object).onLevelChanged(listener, index, flag);
    }
}
