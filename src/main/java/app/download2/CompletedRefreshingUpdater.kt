/*
 * Marks a unit's download status as completed but refreshing: the refreshing flag is set first,
 * then the status.
 */
package app.download2

import course.model.Assignment
import course.model.DownloadState

internal object CompletedRefreshingUpdater : (Assignment) -> Unit {
    override fun invoke(downloadStatusToUpdate: Assignment) {
        downloadStatusToUpdate.setIsRefreshing(true)
        downloadStatusToUpdate.setStatus(DownloadState.completed_but_refreshing)
    }
}
