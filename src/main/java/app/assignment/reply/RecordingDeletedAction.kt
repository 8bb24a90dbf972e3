/*
 * Recorder deletion listener that reports an empty recording.
 */
package app.assignment.reply

internal class RecordingDeletedAction(private val fragment: AssignmentFragment) : Function0<Unit> {
    /**
     * Sends no file and a false flag.
     */
    override fun invoke() = run { fragment.recordingSubject.b(AssignmentViewModel.RecordingResult(null, false)) }
}
