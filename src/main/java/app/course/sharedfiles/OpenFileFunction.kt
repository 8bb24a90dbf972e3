/*
 * Opens the shared file at a given list index in the unified file viewer. It looks the item up in
 * the owner's current items, then pushes a viewer route onto the owner's router, and returns the
 * looked-up item with the same index.
 */
package app.course.sharedfiles

import app.screen.factories.FileDetailsScreen
import app.screen.factories.Route
import app.fileviewer.ViewerState
import navigation.BaseFragmentDescriptor

internal class OpenFileFunction(
    private val owner: SharedFilesViewModel
) : (SharedFilesViewModel.SharedFileAndIndex) -> SharedFilesViewModel.SharedFileAndIndex {

    override fun invoke(it: SharedFilesViewModel.SharedFileAndIndex):
            SharedFilesViewModel.SharedFileAndIndex{

        // Reads owner.items at call time rather than using it.sharedFile. An index past the end of
        // the list throws.
        val item = owner.items[it.index]
        val url = item.url
        val name = item.name
        val source = if (url == null || name == null) {
            null
        } else {
            ViewerState.FileSource(url, name)
        }

        // No screen is pushed when the item lacks a url or a name, but the pair is still returned.
        source?.apply {
            owner.router.pushFragment(
                BaseFragmentDescriptor(
                    Route.UNIFIED_FILE_VIEWER,
                    FileDetailsScreen(this)
                )
            )
        }

        return SharedFilesViewModel.SharedFileAndIndex(item, it.index)
    }
}
