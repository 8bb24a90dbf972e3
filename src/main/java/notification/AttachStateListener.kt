/*
 * Restores a floating notification view from the presenter's saved state when it attaches, and
 * saves the view back through the presenter when it detaches.
 */
package notification

import android.view.View
import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultFloatingNotificationPresenter

class AttachStateListener(
    private val presenter: DefaultFloatingNotificationPresenter,
    private val view: FloatingNotificationView,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        with(presenter) {
            // The qualified name selects the listener's own view rather than the callback's
            // parameter, so the restored values go to the FloatingNotificationView. Only a state
            // marked showing is copied.
            with(this@AttachStateListener.view) {
                if (state.showing) {
                    notificationId = state.id
                    message = state.message
                    iconResId = state.iconResId
                    isDismissable = state.dismissable
                    isShowing = state.showing
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        presenter.saveState(this.view)
    }
}
