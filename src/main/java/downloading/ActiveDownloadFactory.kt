package downloading

import app.download.DownloadSession
import course.model.Assignment

/** Builds the download session of one queued unit, whose content goes to [path]. */
interface ActiveDownloadFactory {
    fun create(status: Assignment, path: String?): DownloadSession
}
