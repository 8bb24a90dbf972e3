/*
 * Handles the outcome of the accept request. Any value other than true, whether false or null,
 * makes the bottom bar visible again and opens a dialog with the network-error texts. True posts
 * TermsCleanupAction to the main thread, which removes the error view and runs the stored dismiss
 * callback.
 */
package app.terms

import app.mapper.postOnMainThread
import app.util.optional.Nullable
import com.ixnolor.android.application.R

/**
 * Shows an error dialog when accepting the terms failed, otherwise finishes.
 */
internal class AcceptErrorHandler(
    private val fragment: TermsFragment
) : (Nullable<Boolean>) -> Unit {
    override fun invoke(it: Nullable<Boolean>) {
        val success = it.value
        if (success != true) {
            fragment.setBottomBarVisible(true)
            val dialog = fragment.messageDialog
            dialog.createDialog(
                fragment.getString(R.string.terms_accept_network_error_message),
                fragment.getString(R.string.terms_accept_error)
            )
        } else {
            postOnMainThread(TermsCleanupAction(fragment))
        }
    }
}
