/*
 * Delivers one player event to an AnalyticsListener, with kind choosing which callbacks receive
 * the stored event time and index.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ProgressNotifier implements ListenerSet.Event {
	/**
	 * Only 0 is handled specially, and every other value, including negatives, takes the default
	 * branch.
	 */
	public final int kind;
    public final AnalyticsListener.EventTime target;
    /**
     * Passed as the int argument in both branches: as the reason for kind 0 and as the state
     * otherwise.
     */
    public final int index;

    public ProgressNotifier(AnalyticsListener.EventTime target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

	@Override
    public final void invoke(Object o) {
    	// Kind 0 passes index to onReasonChanged. Any other kind calls onLoadedLegacy first and then
    	// onStateChanged with index, in that
    	// order for every listener.
    	switch (kind) {
		    case 0:
			    AnalyticsListener.EventTime eventTime = this.target;
			    int value = this.index;
			    AnalyticsListener analyticsListener = (AnalyticsListener) o;
			    analyticsListener.onReasonChanged(eventTime, value);
			    return;
		    default:
			    AnalyticsListener.EventTime eventTime2 = this.target;
			    int value2 = this.index;
			    AnalyticsListener analyticsListener2 = (AnalyticsListener) o;
			    analyticsListener2.onLoadedLegacy(eventTime2);
			    analyticsListener2.onStateChanged(eventTime2, value2);
			    return;
	    }
    }

}
