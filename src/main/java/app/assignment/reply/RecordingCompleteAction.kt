/*
 * Recorder completion listener that passes the finished file to the fragment's recordingSubject.b.
 */
package app.assignment.reply

import java.io.File

internal class RecordingCompleteAction(private val fragment: AssignmentFragment) : Function1<File?, Unit> {
    override fun invoke(p1: File?) {
        // The flag copies the draft's current recording.min value rather than forcing true, and
        // the file may be null.
        fragment.recordingSubject.b(
            AssignmentViewModel.RecordingResult(
                p1,
                fragment.replyViewModel.draftState.recording.min
            )
        )
    }
}
