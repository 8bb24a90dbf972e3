/*
 * Forwards a fixed snapshot of track groups and track selections to a listener's
 * onTrackGroupsChanged, so a ListenerSet can replay the same change to every AnalyticsListener it
 * holds.
 */
package app.callbacks2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ResultNotifier implements ListenerSet.Event {
	public final AnalyticsListener.EventTime target;
	public final TrackGroupArray info;
	public final TrackSelectionArray data;

	@Override
    public final void invoke(Object o) {
		AnalyticsListener.EventTime eventTime = this.target;
		TrackGroupArray trackGroups = this.info;
		TrackSelectionArray trackSelections = this.data;
		// The cast assumes every listener in the set is an AnalyticsListener, and any other type
		// throws ClassCastException here.
		AnalyticsListener analyticsListener = (AnalyticsListener) o;
		analyticsListener.onTrackGroupsChanged(eventTime, trackGroups, trackSelections);
    }

	public ResultNotifier(AnalyticsListener.EventTime target, TrackGroupArray info, TrackSelectionArray data) {
		this.target = target;
		this.info = info;
		this.data = data;
	}

}
