package codec.util;

import com.google.android.exoplayer2.util.ListenerSet;

/** The player's listener events as the merged callbacks write them: an event applied to one listener. */
public final class Callbacks {
    private Callbacks() {
    }

    /** A {@link ListenerSet.Event} whose work is {@link #applyTo}. */
    public interface Callback<T> extends ListenerSet.Event<T> {
        void applyTo(T listener);

        @Override
        default void invoke(T listener) {
            applyTo(listener);
        }
    }
}
