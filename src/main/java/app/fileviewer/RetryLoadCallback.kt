package app.fileviewer

/** Show the secondary viewer for the current file */
internal class RetryLoadCallback(
    private val fragment: FileViewerFragment
) : (Unit) -> Unit {

    override fun invoke(value: Unit) {
        // Does nothing when no file is set in view-model state.
        fragment.viewModel.uiState.file?.let { details ->
            FileViewerFragment.showViewer(fragment, fragment.fileHandler.mapSecondary(details))
        }
    }

}
