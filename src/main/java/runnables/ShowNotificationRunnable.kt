package runnables

import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultFloatingNotificationPresenter
import notification.FloatingNotificationView

/**
 * Posted to a banner view that was updated in place: once the view has taken its new content it
 * is shown (kind 1; the presenter posts no other kind).
 */
class ShowNotificationRunnable(
    private val presenter: DefaultFloatingNotificationPresenter,
    private val view: FloatingNotificationView,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 1) {
            view.isShowing = true
        }
    }
}
