package playback;

/** Listeners that an event is handed to one by one. */
public final class ListenerGroup {
    private ListenerGroup() {
    }

    /** One event, told to each listener of the group in turn. */
    public interface Listener<T> {
        void consume(T listener);
    }
}
