/*
 * Reads the input type from the view model's draft state on each call; nothing is cached between
 * calls.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** Current input type. */
internal class GetInputTypeLambda(private val viewModel: AssignmentViewModel) : Function1<Unit, InputType> {
    override fun invoke(v: Unit) = viewModel.draftState.inputType
}
