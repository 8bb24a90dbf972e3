package app.html

import app.util.optional.Nullable
import java.lang.ref.WeakReference

class RetryRefreshCallback(
    private val reference: WeakReference<SwipeRefreshRetryController>,
    private val controller: SwipeRefreshRetryController
) : (SheetBehaviorState, Int, Boolean, Nullable<Throwable>) -> Unit {

    override fun invoke(
        refreshParams: SheetBehaviorState,
        loadId: Int,
        requestCount: Boolean,
        errorParam: Nullable<Throwable>
    ) {
        val controller = reference.get()

        if (controller != null) {
            // The listener receives the raw values, before the refreshing override below.
            controller.refreshListener?.invoke(
                refreshParams,
                loadId,
                requestCount,
                errorParam.value
            )

            // A pending refreshing flag forces load 0 for one emission only, since it is cleared
            // at the end.
            val loadId2 =
                if (this.controller.refreshing) 0 else loadId
            val throwable = errorParam.value
            // The spinner shows only while requestCount is true and the load is user-triggered or
            // load 0.
            val z = requestCount && (refreshParams.isSkipCollapsed || loadId2 == 0)
            val z3 = if (loadId2 == 0) {
                !requestCount || controller.retryStates[controller.currentRetryId] == true
            } else false
            val z2 = throwable != null && loadId2 == 0 && !z
            // Both views are hidden first; then retry takes precedence and content shows only when
            // retry does not.
            controller.retryView?.setAlpha(0.0f)
            controller.contentView?.setAlpha(0.0f)

            // The current id is marked unshown on every emission and set true only when content is
            // shown.
            controller.retryStates[controller.currentRetryId] = false
            // show retry if
            // - we are on 0 load & theres an error and we don't refresh in the background
            if (z2) {
                controller.retryView?.setAlpha(1.0f)
            }
            // show content if
            // - we are on 0 load & we are not loading the content OR
            // - the current load id has already been shown once
            else if (z3) {
                controller.contentView?.setAlpha(1.0f)
                // set retrying to success
                controller.retryStates[controller.currentRetryId] = true
            }

            controller.refreshLayout?.setRefreshing(z)
            controller.refreshing = false
        }
    }
}
