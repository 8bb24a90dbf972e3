/*
 * Recorder listener that passes the recorder's current recording file to the fragment's
 * recordingSubject.b, with the flag set to true.
 */
package app.assignment.reply

import com.ixnolor.android.core.application.util.view.PlayerRecorderView

internal class MinLengthReachedAction(private val view: PlayerRecorderView, private val fragment: AssignmentFragment) : Function0<Unit> {
    /**
     * The file is read from the view at call time, so it may be null if the recorder holds none.
     */
    override fun invoke() = run { fragment.recordingSubject.b(AssignmentViewModel.RecordingResult(view.currentRecordingFile, true)) }
}
