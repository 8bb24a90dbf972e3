/*
 * Hides the statistics container on an error, or while loading after an earlier error; the error
 * flag clears only when a non-zero count arrives without an error.
 */
package admin.stats

import android.view.View
import app.html.SheetBehaviorState

class LoadingStateHandler(
    private val fragment: AdminViewFragment,
) : (SheetBehaviorState, Int, Boolean, Throwable?) -> Unit {

    override fun invoke(manualRefresh: SheetBehaviorState, count: Int, isLoading: Boolean, error: Throwable?) {
        fragment.getStatisticsContainer().visibility = if (error != null ||
            (fragment.hasError && isLoading)) View.GONE else View.VISIBLE

        fragment.hasError = error != null || fragment.hasError && count == 0
    }
}
