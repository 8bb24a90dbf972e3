package app.fileviewer

import app.fileviewer.ViewerState.FileDetails

/** Show the primary viewer for the loaded file and use its name as title */
internal class ShowFileCallback(
    private val fragment: FileViewerFragment
) : (FileDetails) -> Unit {

    override fun invoke(details: FileDetails) {
        // The primary mapping is used for first display, and RetryLoadCallback switches to the
        // secondary one.
        FileViewerFragment.showViewer(fragment, fragment.fileHandler.mapPrimary(details))
        fragment.binding.toolbarTop.title = details.name
    }

}
