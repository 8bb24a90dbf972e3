/*
 * Holds the details of one failed media load and, when run for a listener, passes them to that
 * listener's onLoadError. All five values are fixed at construction, so a ListenerSet can deliver
 * the same event with identical data to every listener. Each listener is cast to
 * AnalyticsListener, so a listener of any other type throws.
 */
package app.callbacks2;

import java.io.IOException;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class FailureNotifier implements ListenerSet.Event {
	public final AnalyticsListener.EventTime target;
	public final LoadEventInfo context;
	public final MediaLoadData response;
	public final IOException error;
	public final boolean retryable;

	@Override
	public final void invoke(Object o) {
		AnalyticsListener.EventTime eventTime = this.target;
		LoadEventInfo loadInfo = this.context;
		MediaLoadData loadData = this.response;
		IOException iOException = this.error;
		boolean retry = this.retryable;
		AnalyticsListener analyticsListener = (AnalyticsListener) o;
		analyticsListener.onLoadError(eventTime, loadInfo, loadData, iOException, retry);
	}

	public FailureNotifier(AnalyticsListener.EventTime target, LoadEventInfo context, MediaLoadData response, IOException error, boolean retryable) {
		this.target = target;
		this.context = context;
		this.response = response;
		this.error = error;
		this.retryable = retryable;
	}
}
