/*
 * Dialog callback that ignores the handle and rebuilds the fragment's branch picker.
 */
package app.login

import app.ui.DialogHost

internal class RefreshOnResult(private val fragment: LoginFragment) :
    Function1<DialogHost.DialogHandle, Unit> {
    override fun invoke(handle: DialogHost.DialogHandle) {
        fragment.setupBranchPicker()
    }
}
