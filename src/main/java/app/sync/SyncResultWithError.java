package app.sync;

import java.util.List;

/**
 * The outcome of sending the stored viewed-unit updates in batches: whether the sending is done, how many updates
 * are still to send, the server's answers for the ones sent, and the error that stopped the sending, if any.
 */
public final class SyncResultWithError {
    public boolean done;
    public int count;
    public List<?> updates;
    public Throwable error;
}
