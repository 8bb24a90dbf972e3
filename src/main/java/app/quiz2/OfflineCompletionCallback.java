package app.quiz2;

import java.util.Timer;

import app.offline.SubmitResult;
import app.util2.Logger2;

/**
 * Handles the result of submitting units completed while offline. Another CourseSyncTask pass is
 * scheduled when the submission failed or units remain, and the completion callback runs after
 * that whether or not a retry was scheduled.
 */
public final class OfflineCompletionCallback implements ol.e_2 {
    public final ContentSyncManager owner;
    public final fn.a_2 completion;
    public final boolean retryOnFailure;

    public OfflineCompletionCallback(ContentSyncManager owner, fn.a_2 completion, boolean retryOnFailure) {
        this.owner = owner;
        this.completion = completion;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public final void b(Object value) {
        ContentSyncManager contentSyncManager = this.owner;
        fn.a_2 callback = this.completion;
        boolean retry = this.retryOnFailure;
        SubmitResult submitResult = (SubmitResult) value;
        x2.g_2.l(contentSyncManager, "this$0");
        // Try again in 10 seconds when the submission failed or units are still pending
        if (!submitResult.success || submitResult.remaining > 0) {
            new Timer().schedule(new CourseSyncTask(contentSyncManager, retry), 10000L);
        }
        Throwable error = submitResult.error;
        if (error != null) {
            Logger2.LoggerDefaults.logDebugDefault(contentSyncManager.log, x2.g_2.j0("Error submitting units completed while offline. ", error), null, 2, null);
        }
        // completion may be null. When present it runs even after a failed submission, so callers
        // are not held until the retry.
        if (callback != null) {
            callback.b();
        }
    }
}
