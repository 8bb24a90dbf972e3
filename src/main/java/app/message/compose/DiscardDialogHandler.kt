/*
 * Reacts to dialog button presses on the send fragment, and finishes back navigation only for the
 * discard button of the back-press dialog.
 */
package app.message.compose

import app.ui.DialogHost

internal class DiscardDialogHandler(private val fragment: MessageSendFragment) :
    Function2<DialogHost.DialogHandle, DialogHost.ActionDialog.DialogAction, Unit> {
    override fun invoke(dialog: DialogHost.DialogHandle, button: DialogHost.ActionDialog.DialogAction) {
        // Any other dialog or button is ignored.
        if (dialog.id == "DialogBackPressed" && button.id == "ButtonDiscard") {
            fragment.callSuperOnBackPressed()
        }
    }
}
