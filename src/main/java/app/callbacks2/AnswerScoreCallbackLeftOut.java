package app.callbacks2;

import app.util4.LoadEventData;
import app.util4.LoadMediaData;
import codec.util.ListenerQueue;

/**
 * R8 merged this into AnswerScoreCallback: dispatch, ExoPlayer's own analytics-collector load event
 * (LoadEventInfo and MediaLoadData under invented names). Nothing hands AnswerScoreCallback in as a
 * listener event. Left out of the build: its types are the library's, under names no class of the tree has.
 */
final class AnswerScoreCallbackLeftOut implements ListenerQueue.Callback {
    final Object unit;
    final Object answered;
    final Object owner;

    AnswerScoreCallbackLeftOut(Object unit, Object answered, Object owner) {
        this.unit = unit;
        this.answered = answered;
        this.owner = owner;
    }

    @Override
    public final void dispatch(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.unit;
        LoadEventData loadEventData = (LoadEventData) this.answered;
        LoadMediaData loadMediaData = (LoadMediaData) this.owner;
        ((AnalyticsListener) obj).onLoadEvent(eventTime, loadEventData, loadMediaData);
    }
}
