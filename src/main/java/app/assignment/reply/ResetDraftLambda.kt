/*
 * Clears the draft's text and file while leaving the input type and recording unchanged.
 */
package app.assignment.reply

/** Reset reply text + file selection. */
internal class ResetDraftLambda(private val viewModel: AssignmentViewModel) : Function1<Unit, Unit> {
    override fun invoke(v: Unit) {
        // After this, a draft in TEXT mode fails the blank check in CanSubmitPredicate.
        viewModel.draftState.text = ""
        viewModel.draftState.file = null
    }
}
