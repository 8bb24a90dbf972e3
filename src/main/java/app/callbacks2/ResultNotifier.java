package app.callbacks2;

import common.TrackGroups;
import listeners.ListenerSet;
import trackselection.TrackSelections;

/**
 * Event that gives each AnalyticsListener the same captured event time, track groups and track
 * selections through p0.
 */
public final class ResultNotifier implements ListenerSet.Event {
	public final AnalyticsListener.EventTime target;
	public final TrackGroups info;
	public final TrackSelections data;

	@Override
    public final void invoke(Object o) {
		AnalyticsListener.EventTime eventTime = this.target;
		TrackGroups trackGroups = this.info;
		TrackSelections trackSelections = this.data;
		AnalyticsListener analyticsListener = (AnalyticsListener) o;
		analyticsListener.p0(eventTime, trackGroups, trackSelections);
    }

	public ResultNotifier(AnalyticsListener.EventTime target, TrackGroups info, TrackSelections data) {
		this.target = target;
		this.info = info;
		this.data = data;
	}

}
