package notification

import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultFloatingNotificationPresenter
import kotlinx.coroutines.delay

/**
 * Counts down duration seconds, then dismisses the view. A zero or negative duration dismisses at
 * once. Cancelling the coroutine during a delay skips the dismissal.
 */
internal suspend fun DefaultFloatingNotificationPresenter.dismissAfter(
    duration: Long,
    view: FloatingNotificationView,
) {
    // Ticks once per second, recording the finished tick on the presenter.
    repeat(duration.toInt()) {
        delay(1000)
        // The index is zero-based, so after a three-second run startOffset holds 2.
        startOffset = it
    }
    // This is cleared before calling dismiss(), so dismiss() does not cancel the coroutine that is
    // still running it.
    showJob = null
    view.dismiss()
}
