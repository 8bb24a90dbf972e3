package app.assignment.reply

/** Clears the recording and emits on the reset stream. */
internal class ClearRecordingAction(private val fragment: AssignmentFragment) : Function0<Unit> {
    /**
     * The recording is cleared before the subject is signalled.
     */
    override fun invoke() = run { fragment.clearRecording(); fragment.resetSubject.b(Unit) }
}
