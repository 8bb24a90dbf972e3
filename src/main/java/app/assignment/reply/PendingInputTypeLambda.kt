/*
 * Constant function that ignores its Unit argument and always yields InputType.PENDING.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** Input mode pending. */
internal object PendingInputTypeLambda : Function1<Unit, InputType> {
    override fun invoke(v: Unit) = InputType.PENDING
}
