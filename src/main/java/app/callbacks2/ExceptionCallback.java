/*
 * Carries an event time and an exception to analytics listeners, and mode selects which listener
 * method receives them.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

// callback for passing errors to listeners
public final class ExceptionCallback implements ListenerSet.Event {
    /**
     * Only mode 0 routes to onException; every other value, negative ones included, falls to the
     * default branch and onFailure.
     */
    public final int mode;
    public final AnalyticsListener.EventTime target;
    public final Exception error;

    public ExceptionCallback(AnalyticsListener.EventTime eventTime, Exception exception, int mode) {
        this.mode = mode;
        this.target = eventTime;
        this.error = exception;
    }

    @Override
    public final void invoke(final Object analyticsListener) {
        // For example, modes 1 and 7 both reach onFailure with the same event time and exception.
        switch (this.mode) {
            case 0:
                AnalyticsListener.EventTime eventTime = this.target;
                Exception error = this.error;
                ((AnalyticsListener) analyticsListener).onException(eventTime, error);
                return;

            default:
                AnalyticsListener.EventTime eventTime2 = this.target;
                Exception e = this.error;
                ((AnalyticsListener) analyticsListener).onFailure(eventTime2, e);
                return;
        }
    }
}
