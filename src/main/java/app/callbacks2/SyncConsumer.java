package app.callbacks2;

import codec.util.ListenerQueue;

/**
 * Reports that the video decoder is ready and then initialized, with the end time passed before
 * the start time. It then reports generic decoder initialization with type 2, in that order.
 */
public final class SyncConsumer implements ListenerQueue.Callback {
    public final AnalyticsListener.EventTime target;
    public final String unitId;
    public final long startTime;
    public final long endTime;

    public SyncConsumer(AnalyticsListener.EventTime target, String unitId, long startTime, long endTime) {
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
        analyticsListener.onVideoDecoderReady(eventTime, unitId, startTime);
        analyticsListener.onVideoDecoderInitialized(eventTime, unitId, endTime, startTime);
        analyticsListener.onDecoderInitialized(eventTime, 2, unitId, startTime);
    }
}
