package app.download2

import course.model.Assignment
import course.model.DownloadState

/**
 * Changes only the status, keeping the progress, whereas NoRetryErrorUpdater resets it.
 */
internal object RetryWithErrorUpdater : (Assignment) -> Unit {
    override fun invoke(downloadStatusToUpdate: Assignment) {
        downloadStatusToUpdate.setStatus(DownloadState.paused_with_error_will_retry)
    }
}
