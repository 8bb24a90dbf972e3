package app.assignment.reply

import app.assignment.reply.ReplyViewModel.InputType

/** Set active input type. */
internal class SetInputTypeLambda(private val viewModel: ReplyViewModel) :
    Function1<InputType, InputType> {
    /**
     * Returns the stored type so callers can chain on it.
     */
    override fun invoke(type: InputType) = run {
        viewModel.draftState.inputType = type
        type
    }
}
