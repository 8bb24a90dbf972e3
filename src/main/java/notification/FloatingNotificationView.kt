/*
 * A FrameLayout banner that inflates a notification binding into itself and maps each Banner
 * property straight onto its widgets. The message goes to the text view, the icon to the image
 * view, and dismissability and showing to visibility. Dismissing cancels the presenter's show job,
 * slides the root right by its own width over 300 ms, then hides it and passes this view to the
 * presenter's saveState.
 */
package notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.Banner
import binding.ReusableNotificationBinding
import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultFloatingNotificationPresenter
import java.util.UUID

class FloatingNotificationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defaultStyleAttr), Banner {
    override var duration: Long? = null
    val binding: ReusableNotificationBinding
    override lateinit var notificationId: String
    var presenter: DefaultFloatingNotificationPresenter? = null

    override var message: CharSequence
        get() = binding.notificationTextView.text
        set(value) {
            binding.notificationTextView.text = value
        }

    override var iconResId: Int? = null
        set(value) {
            field = value
            // A null id clears the image instead of loading a resource.
            if (value == null) {
                binding.notificationImageView.setImageDrawable(null)
            } else {
                binding.notificationImageView.setImageResource(value)
            }
        }

    override var isDismissable: Boolean
        get() = binding.notificationDismissButton.visibility == View.VISIBLE
        set(value) {
            binding.notificationDismissButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * The value is read back from root visibility, so it reports false whenever anything else
     * hides the root; false sets GONE.
     */
    override var isShowing: Boolean
        get() = binding.root.visibility == View.VISIBLE
        set(value) {
            binding.root.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        binding = ReusableNotificationBinding.inflate(LayoutInflater.from(context), this, true)
        // Each instance gets a fresh random id, until the attach listener copies a saved one in.
        notificationId = UUID.randomUUID().toString()
        isShowing = false
    }

    override fun dismiss() {
        // Without a presenter the call does nothing: no animation and no hiding.
        presenter?.let {
            it.showJob?.cancel()
            with(binding.root) {
                animate()
                    .translationX(this.width.toFloat())
                    .setDuration(300)
                    .withEndAction {
                        // Hiding comes before saveState, and both run only once the slide has
                        // ended.
                        isShowing = false
                        it.saveState(this@FloatingNotificationView)
                    }
                    .start()
            }
        }
    }
}
