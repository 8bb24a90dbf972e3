/*
 * A callback that, when invoked, stores the given file details in the fragment's view-model state.
 */
package app.viewer.error

import app.fileviewer.ViewerState

class FileDetailsUpdate(
    private val fragment: ErrorMessageFragment,
    private val fileDetails: ViewerState.FileDetails
) : () -> Unit {
    override fun invoke() {
        fragment.unitState.state.fileDetails = fileDetails
    }
}
