/*
 * Constant function that ignores its Unit argument and always yields InputType.AUDIO.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** Audio recording mode selected. */
internal object AudioInputTypeLambda : Function1<Unit, InputType> {
    override fun invoke(v: Unit) = InputType.AUDIO
}
