/*
 * When run, this action makes the given file the viewer state's current file.
 */
package app.fileviewer

import app.fileviewer.ViewerState.FileDetails

internal class SelectFileAction(
    private val fragment: FileViewerFragment,
    private val file: FileDetails
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.uiState.file = file
    }

}
