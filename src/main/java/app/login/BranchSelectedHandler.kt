/*
 * Dialog callback that sends the picked value to the fragment's branchChangeSubject, wrapped in
 * Nullable. Any value that is not a Named, null included, is sent as Nullable(null).
 */
package app.login

import app.training.stats.Named
import app.ui.DialogHost
import app.util.optional.Nullable

internal class BranchSelectedHandler(private val fragment: LoginFragment) :
    Function2<DialogHost.DialogHandle, Any?, Unit> {
    override fun invoke(handle: DialogHost.DialogHandle, value: Any?) {
        fragment.branchChangeSubject.onNext(Nullable(if (value is Named) value else null))
    }
}
