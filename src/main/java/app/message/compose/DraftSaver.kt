package app.message.compose

import app.messages.model.Draft

/** Starts the compose screen from [draft] (a reply's subject and recipient, or an empty one). */
class DraftSaver(private val fragment: MessageSendFragment, private val draft: Draft) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.messageDraft = draft
    }
}
