package app.download2

import course.model.Assignment
import course.model.DownloadState

/**
 * Also resets the rank to 0, along with the no-retry status.
 */
internal object NoRetryErrorUpdater : (Assignment) -> Unit {
    override fun invoke(downloadStatusToUpdate: Assignment) {

        downloadStatusToUpdate.status = DownloadState.paused_with_error_will_not_retry
        downloadStatusToUpdate.rank = 0
    }
}
