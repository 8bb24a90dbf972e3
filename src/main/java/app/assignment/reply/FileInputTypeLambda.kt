/*
 * Constant function that ignores its Unit argument and always yields InputType.FILE.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** File mode selected. */
internal object FileInputTypeLambda : Function1<Unit, InputType> {
    override fun invoke(v: Unit) = InputType.FILE
}
