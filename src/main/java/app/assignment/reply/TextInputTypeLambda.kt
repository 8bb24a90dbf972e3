/*
 * Constant function that ignores its Unit argument and always yields InputType.TEXT.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** Text mode selected. */
internal object TextInputTypeLambda : Function1<Unit, InputType> {
    override fun invoke(v: Unit) = InputType.TEXT
}
