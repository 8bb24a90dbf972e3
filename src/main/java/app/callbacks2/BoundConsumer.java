/*
 * Carries an event snapshot, a flags value and two position infos, and delivers them to a
 * PlaybackEventListener when applyTo is called.
 */
package app.callbacks2;

import app.mapping.Restored;
import codec.util.Callbacks;

public final class BoundConsumer implements Callbacks.Callback {
    public final PlaybackEventListener.EventSnapshot listener;
    public final int flags;
    public final Restored.PositionInfo first;
    public final Restored.PositionInfo last;

    public BoundConsumer(PlaybackEventListener.EventSnapshot listener, int flags, Restored.PositionInfo positionInfo, Restored.PositionInfo positionInfo2) {
        this.listener = listener;
        this.flags = flags;
        this.first = positionInfo;
        this.last = positionInfo2;
    }

    @Override
    public final void applyTo(Object object) {
        PlaybackEventListener.EventSnapshot listener = this.listener;
        int flags = this.flags;
        Restored.PositionInfo first = this.first;
        Restored.PositionInfo last = this.last;
        // The listener first gets the reason through onDiscontinuityReason, then the full
        // discontinuity with the first and last positions. Both calls share the same flags value,
        // and the object passed in must be a PlaybackEventListener.
        PlaybackEventListener playbackListener = (PlaybackEventListener) object;
        playbackListener.onDiscontinuityReason(listener, flags);
        playbackListener.onPositionDiscontinuity(listener, first, last, flags);
    }
}
