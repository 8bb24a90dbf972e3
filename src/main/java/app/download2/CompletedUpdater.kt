/*
 * Sets an assignment's download status to completed and touches no other field, such as progress
 * or file path.
 */
package app.download2

import course.model.DownloadState

internal object CompletedUpdater : (course.model.Assignment) -> Unit {

    override fun invoke(downloadStatusToUpdate: course.model.Assignment) {
        downloadStatusToUpdate.setStatus(DownloadState.completed)
    }
}
