package app.download2

import course.model.Assignment
import course.model.DownloadState

/**
 * Changes only the status, keeping the rank, whereas NoRetryErrorUpdater resets it.
 */
internal object RetryWithErrorUpdater : (Assignment) -> Unit {
    override fun invoke(downloadStatusToUpdate: Assignment) {
        downloadStatusToUpdate.status = DownloadState.paused_with_error_will_retry
    }
}
