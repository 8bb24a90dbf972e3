package app.download2

import course.model.Assignment
import course.model.DownloadState

/**
 * Also resets the progress to 0, along with the no-retry status.
 */
internal object NoRetryErrorUpdater : (Assignment) -> Unit {
    override fun invoke(downloadStatusToUpdate: Assignment) {

        downloadStatusToUpdate.setStatus(DownloadState.paused_with_error_will_not_retry)
        downloadStatusToUpdate.setDownloadPercent(0)
    }
}
