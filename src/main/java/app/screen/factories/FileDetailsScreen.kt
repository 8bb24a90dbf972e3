/*
 * Fragment factory that builds a new FileViewerFragment on each call. It sets the fragment's
 * onCreateCallback to a SelectFileAction that holds the fragment and the file details.
 */
package app.screen.factories

import app.fileviewer.FileViewerFragment
import app.fileviewer.SelectFileAction
import app.fileviewer.ViewerState

class FileDetailsScreen(private val fileDetails: ViewerState.FileDetails) :
    () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        val fragment = FileViewerFragment()
        fragment.onCreateCallback =
            SelectFileAction(
                fragment,
                fileDetails
            )
        return fragment
    }
}
