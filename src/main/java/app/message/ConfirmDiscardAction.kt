package app.message

import app.ui.DialogHost

/** The discard dialog's discard button leaves the message, dropping the reply. */
class ConfirmDiscardAction(private val fragment: MessageDetailFragment) : (DialogHost.DialogHandle, DialogHost.ActionDialog.DialogAction) -> Unit {
    override fun invoke(dialog: DialogHost.DialogHandle, action: DialogHost.ActionDialog.DialogAction) {
        if (dialog.id == "DialogBackPressed" && action.id == "ButtonDiscard") {
            fragment.hideKeyboard()
            fragment.settings.popTo()
        }
    }
}
