package app.assignment.reply

import android.view.View
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

/** Shows the start-recording hint unless the recorder is in player mode, then refreshes the recorder. */
internal class RecordingViewVisibilityLambda(private val fragment: AssignmentFragment) :
    Function1<PlayerRecorderView.Mode, Any?> {
    override fun invoke(p1: PlayerRecorderView.Mode): Any? {
        // The hint is hidden only in PLAYER mode; every other mode shows it.
        fragment.binding.textViewStartRecording.visibility =
            if (p1 != PlayerRecorderView.Mode.PLAYER) View.VISIBLE else View.GONE
        // Returns whatever refreshState yields, which is why the result type is Any?.
        return fragment.binding.recorderView.refreshState()
    }
}
