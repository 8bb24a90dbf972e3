/*
 * A () -> Unit block of the kind BaseMessageDialog runs once from onCreate as onViewReady; when
 * invoked, it copies the values it was built with into the dialog's view model.
 */
package messagedialog

import app.ui.DialogHost as DialogController

/**
 * Fills a new message dialog's view model with what the presenter was asked to show.
 */
class StateUpdateBlock(
    private val dialog: MessageDialogFragment,
    private val presenter: DialogController,
    private val id: String,
    private val cancelable: Boolean,
    private val icon: Int?,
    private val message: CharSequence,
    private val actions: List<DialogController.ActionDialog.DialogAction>,
    private val title: CharSequence?,
) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.also {
            // The presenter stored here is what BaseMessageDialog reads to reach the button and
            // dismiss listeners.
            it.model = presenter
            it.id = id
            it.cancelable = cancelable
            it.icon = icon
            it.message = message
            it.actions = actions
            it.title = title
        }
    }
}
