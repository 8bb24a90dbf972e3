/*
 * While sending, it hides the keyboard and fades in the overlay and spinner with the sending text.
 * When sending ends, both fade out again.
 */
package app.message.compose

import app.util.MiscUtils
import com.ixnolor.android.application.R

internal class SendingStateObserver(private val fragment: MessageSendFragment) : Function1<Boolean, Unit> {
    override fun invoke(isSending: Boolean) {
        if (isSending) {
            fragment.hideKeyboard()
        }
        with(fragment.binding.overlay) {
            MiscUtils.setVisibleAnimated(root, isSending, true)
            MiscUtils.setVisibleAnimated(overlayProgressBar, isSending, true)
            overlayText.text = fragment.getString(R.string.messages_sending_message)
        }
    }
}
