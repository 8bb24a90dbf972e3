// The first commit's name for kotlinx.coroutines.BuildersKt (launch) as the merged click listeners call it; the member passes through.
package tasks;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AttachmentMapper {
    private AttachmentMapper() {
    }

    /**
     * launch with Kotlin's default-argument mask: bit 1 leaves the context out (EmptyCoroutineContext), bit 2 the
     * start (CoroutineStart.DEFAULT).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int mask, Object unused) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }
}
