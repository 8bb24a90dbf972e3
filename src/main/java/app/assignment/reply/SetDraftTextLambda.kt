/*
 * Writes the given string into the draft text, replacing any earlier value.
 */
package app.assignment.reply

/** Set draft text. */
internal class SetDraftTextLambda(private val viewModel: AssignmentViewModel) : Function1<String, Unit> {
    override fun invoke(text: String) = run { viewModel.draftState.text = text }
}
