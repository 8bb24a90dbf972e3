package app.download2

import app.download.DownloadPhase
import app.download.DownloadSession
import course.model.Assignment
import course.model.DownloadState

internal class CompletedStatusUpdater(
    private val download: DownloadSession
) : (Assignment) -> Unit {
    /**
     * The progress is always set to 100, and the file's path (it may have gained an extension) is set only for sessions
     * not cancelled. Phase 8 gives
     * completed_metadata_only.
     */
    override fun invoke(downloadStatusToUpdate: Assignment) {

        downloadStatusToUpdate.setDownloadPercent(100)
        if (!download.isFinished()) downloadStatusToUpdate.setFilePath(download.downloadId)

        downloadStatusToUpdate.setStatus(
            if (download.progressInfo.phase == DownloadPhase.CACHED) DownloadState.completed_metadata_only
            else DownloadState.completed
        )
    }
}
