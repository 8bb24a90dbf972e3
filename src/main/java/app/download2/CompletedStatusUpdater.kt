package app.download2

import app.download.DownloadSession
import course.model.Assignment
import course.model.DownloadState

internal class CompletedStatusUpdater(
    private val download: DownloadSession
) : (Assignment) -> Unit {
    /**
     * rank is always set to 100, and setupStatus runs only for unfinished sessions. Phase 8 gives
     * completed_metadata_only.
     */
    override fun invoke(downloadStatusToUpdate: Assignment) {

        downloadStatusToUpdate.rank = 100
        if (!download.isFinished()) downloadStatusToUpdate.setupStatus(download.downloadId)

        downloadStatusToUpdate.status =
            if (download.progressInfo.phase == 8) DownloadState.completed_metadata_only
            else DownloadState.completed
    }
}
