package app.callbacks2;

import codec.util.Callbacks;

/**
 * Captures the snapshot, index and flag at construction, so every listener it is applied to gets
 * the same values.
 */
public final class BoundBooleanConsumer implements Callbacks.Callback {
    public final PlaybackEventListener.EventSnapshot listener;
    public final int index;
    public final boolean flag;

    public BoundBooleanConsumer(PlaybackEventListener.EventSnapshot eventTime, int index, boolean flag) {
        this.listener = eventTime;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void applyTo(Object object) {
        PlaybackEventListener.EventSnapshot listener = this.listener;
        int index = this.index;
        boolean flag = this.flag;
        ((PlaybackEventListener) object).onLevelChanged(listener, index, flag);
    }
}
