/*
 * Carries only an event time and uses mode to pick the listener call: mode 0 invokes
 * onStoppedLegacy, and every other mode value goes to onCleared.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

// forwards only an event time to an analytics listener
public final class SingleArgCallback implements ListenerSet.Event {
    public final int mode;
    public final AnalyticsListener.EventTime target;

    public SingleArgCallback(AnalyticsListener.EventTime eventTime, int mode) {
        this.mode = mode;
        this.target = eventTime;
    }

    @Override
    public final void invoke(final Object analyticsListener) {
        // The mode is fixed at construction, so one instance always makes the same call. For
        // example, mode 1 and mode -1 both reach onCleared.
        switch (this.mode) {
            case 0:
                AnalyticsListener.EventTime eventTime = this.target;
                ((AnalyticsListener) analyticsListener).onStoppedLegacy(eventTime);
                return;

            default:
                AnalyticsListener.EventTime eventTime2 = this.target;
                ((AnalyticsListener) analyticsListener).onCleared(eventTime2);
                return;
        }
    }
}
