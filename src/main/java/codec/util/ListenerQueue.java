package codec.util;

import com.google.android.exoplayer2.util.ListenerSet;

/** The player's listener events as the merged callbacks write them: an event that dispatches itself to one listener. */
public final class ListenerQueue {
    private ListenerQueue() {
    }

    /** A {@link ListenerSet.Event} whose work is {@link #dispatch}. */
    public interface Callback<T> extends ListenerSet.Event<T> {
        void dispatch(T listener);

        @Override
        default void invoke(T listener) {
            dispatch(listener);
        }
    }
}
