package app.fileviewer

import app.ui.DialogHost.ActionDialog.DialogAction
import app.ui.DialogHost.DialogHandle

/**
 * Mark that the user left for the app settings from the permission dialog, so that the
 * permission is checked again on return.
 */
internal class PermissionDialogClickHandler(private val fragment: FileViewerFragment) :
    (DialogHandle, DialogAction) -> Unit {

    override fun invoke(dialog: DialogHandle, button: DialogAction) {
        when {
            // The id and key must match the permission dialog built in the fragment. Cancel and
            // other dialogs do nothing.
            dialog.id == "DialogPermissions" && button.id == "ButtonAppSettings" -> {
                fragment.viewModel.uiState.returnedFromSettings = true
                fragment.permissionChecker.release()
            }
        }
    }

}
