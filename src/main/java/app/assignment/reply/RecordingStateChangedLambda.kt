/*
 * Reacts to recorder state changes by hiding the start hint once recording begins and passing the
 * keep-screen-on state to the host activity.
 */
package app.assignment.reply

import android.view.View
import com.ixnolor.android.core.application.ui.MainActivity

/** Toggle keep-screen-on — called when recorder state changes. */
internal class RecordingStateChangedLambda(private val fragment: AssignmentFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(recording: Boolean) {
        // The hint is only hidden here, never shown again; stopping (false) leaves its visibility
        // as it was.
        if (recording) {
            fragment.binding.textViewStartRecording.visibility = View.GONE
        }
        // Always false on the root view, so keeping the screen on depends solely on the activity
        // call below.
        fragment.binding.root.keepScreenOn = false

        val mainActivity = fragment.activity as? MainActivity
        // Has no effect when the host activity is not a MainActivity, because the cast then yields
        // null.
        mainActivity?.setKeepScreenOn(recording)
    }
}
