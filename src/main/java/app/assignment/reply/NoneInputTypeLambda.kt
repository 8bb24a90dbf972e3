package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

// Input types (object — no captured state)

/** No input mode selected. */
internal object NoneInputTypeLambda : Function1<Unit, InputType> {
    /**
     * Stateless object, so one shared instance serves all callers.
     */
    override fun invoke(v: Unit) = InputType.NONE
}
