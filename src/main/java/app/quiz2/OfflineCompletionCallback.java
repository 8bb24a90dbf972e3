/*
 * Handles the result of sending unit completions recorded offline. When the send failed or units
 * remain, it schedules a CourseSyncTask on a new Timer, logs any error at debug level, and then
 * calls the optional completion callback.
 */
package app.quiz2;

import java.util.Timer;

import app.offline.SubmitResult;
import app.util2.Logger2;
import app.util4.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OfflineCompletionCallback implements Consumer<Object> {
    public final ContentSyncManager owner;
    public final Function0<Unit> completion;
    public final boolean retryOnFailure;

    public OfflineCompletionCallback(ContentSyncManager owner, Function0<Unit> completion, boolean retryOnFailure) {
        this.owner = owner;
        this.completion = completion;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public final void accept(Object value) {
        ContentSyncManager contentSyncManager = this.owner;
        Function0<Unit> callback = this.completion;
        boolean retry = this.retryOnFailure;
        SubmitResult submitResult = (SubmitResult) value;
        AppUtils.checkNotNullParameter(contentSyncManager, "this$0");
        // Try again in 10 seconds when the submission failed or units are still pending
        if (!submitResult.success || submitResult.remaining > 0) {
            // Each retry creates its own Timer and passes retryOnFailure to the task unchanged, so
            // for example success with remaining 3 still reschedules, and the callback below runs
            // at once without waiting for the retry.
            new Timer().schedule(new CourseSyncTask(contentSyncManager, retry), 10000L);
        }
        Throwable error = submitResult.error;
        if (error != null) {
            contentSyncManager.log.logDebug("Error submitting units completed while offline. " + error, (String) null);
        }
        if (callback != null) {
            callback.invoke();
        }
    }
}
