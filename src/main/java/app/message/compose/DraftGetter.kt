/*
 * Returns the draft held in the view model's shared state, ignoring its Unit input.
 */
package app.message.compose

import app.messages.model.Draft

internal class DraftGetter(private val viewModel: ComposeViewModel) : Function1<Unit, Draft> {
    override fun invoke(ignore: Unit): Draft {
        return viewModel.state.messageDraft
    }
}
