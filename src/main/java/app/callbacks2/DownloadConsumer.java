/*
 * Replays one audio decoder setup as three AnalyticsListener calls, always in the same order:
 * decoder ready, audio decoder initialized, then the generic decoder-initialized event with the
 * literal 1, where SyncConsumer passes 2.
 */
package app.callbacks2;

import codec.util.ListenerQueue;

public final class DownloadConsumer implements ListenerQueue.Callback {
    public final AnalyticsListener.EventTime target;
    public final String unitId;
    public final long startTime;
    public final long endTime;

    public DownloadConsumer(AnalyticsListener.EventTime target, String unitId, long startTime, long endTime) {
        this.target = target;
        this.unitId = unitId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void dispatch(Object obj) {
        AnalyticsListener.EventTime eventTime = this.target;
        String unitId = this.unitId;
        long startTime = this.startTime;
        long endTime = this.endTime;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        analyticsListener.onAudioDecoderReady(eventTime, unitId, startTime);
        // Only this call takes endTime, and it passes it before startTime; the other two calls
        // pass only startTime.
        analyticsListener.onAudioDecoderInitialized(eventTime, unitId, endTime, startTime);
        analyticsListener.onDecoderInitialized(eventTime, 1, unitId, startTime);
    }
}
