/*
 * Sets the reply button's label from a string resource, holding the fragment only weakly so a
 * pending task does not keep it reachable.
 */
package app.assignment.reply

import com.ixnolor.android.application.R
import java.lang.ref.WeakReference

/** Update reply button text from string resource. */
internal class ReplyButtonTextTask(private val fragmentRef: WeakReference<AssignmentFragment>) : Function0<Unit> {
    override fun invoke() {
        // Once the fragment has been collected, get() returns null and nothing happens.
        fragmentRef.get()?.let {
            // A null button counts as attached, but the safe call below then does nothing, so text
            // is set only on a button attached to a window.
            val attached = it.replyButton == null || it.replyButton!!.isAttachedToWindow
            if (attached) it.replyButton?.text = it.getString(R.string.assignments_reply_button)
        }
    }
}
