/*
 * Decides whether the current draft in the view model may be submitted, by reading the draft state
 * afresh on every call.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** Whether the reply content is non-blank and ready for submission. */
internal class CanSubmitPredicate(private val viewModel: AssignmentViewModel) : Function1<Unit, Boolean> {
    /**
     * Because the when is the return value and has no else branch, it must cover every InputType,
     * so adding a constant requires a branch here.
     */
    override fun invoke(v: Unit) = when (viewModel.draftState.inputType) {
        // Whitespace-only text such as "  " counts as blank and gives false.
        InputType.TEXT -> !viewModel.draftState.text.isBlank()
        InputType.FILE -> viewModel.draftState.file != null
        // Both parts must hold, so a recording whose min flag is false is rejected even when it
        // has a file.
        InputType.AUDIO -> viewModel.draftState.recording.let { it.min && it.file != null }
        InputType.NONE, InputType.PENDING, InputType.CAMERA -> false
    }
}
