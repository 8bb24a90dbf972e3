package app.assignment.reply

/** Resets the reply flow and emits on the reset stream. */
internal class ResetFlowAction(private val fragment: AssignmentFragment) : Function0<Unit> {
    /**
     * The flow reset runs before the subject is signalled.
     */
    override fun invoke() = run { fragment.resetFlow(); fragment.resetSubject.b(Unit) }
}
