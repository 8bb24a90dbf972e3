/*
 * Recording-start listener that passes the recorder's current file to recordingSubject.b, with the
 * flag false.
 */
package app.assignment.reply

import com.ixnolor.android.core.application.util.view.PlayerRecorderView

internal class RecordingStartedAction(private val view: PlayerRecorderView, private val fragment: AssignmentFragment) : Function0<Unit> {
    /**
     * The file is read from the view when the listener fires.
     */
    override fun invoke() = run { fragment.recordingSubject.b(AssignmentViewModel.RecordingResult(view.currentRecordingFile, false)) }
}
