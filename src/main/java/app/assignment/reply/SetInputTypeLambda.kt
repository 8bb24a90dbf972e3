/*
 * Stores the chosen input type in the draft state and returns it.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** Set active input type. */
internal class SetInputTypeLambda(private val viewModel: AssignmentViewModel) :
    Function1<InputType, InputType> {
    override fun invoke(type: InputType) = run {
        viewModel.draftState.inputType = type
        // Returning the argument lets a caller use the stored type directly, for example when
        // mapping a stream.
        type
    }
}
