package app.download2

import app.download.DownloadSession
import app.time.TimeUtil
import unit.UnitContent
import course.model.Assignment
import course.model.DownloadState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Fills in the download status of a unit from the [UnitContent] provided.
 */
class DownloadStatusUpdater(
    private val statusRecord: DownloadState,
    private val settings: DownloadSession,
    private val urlRef: Ref.ObjectRef<String>,
    private val serializer: UnitContentDownloader,
    private val unitRef: Ref.ObjectRef<UnitContent>
) : Lambda<Unit>(1), Function1<Assignment, Unit> {
    /**
     * Copies the state onto the status and, once a URL is known, marks it as
     * downloaded and stores the unit metadata serialized as JSON.
     */
    override fun invoke(downloadStatusToUpdate: Assignment) {
        downloadStatusToUpdate.downloadState = statusRecord
        downloadStatusToUpdate.progressInfoId = settings.progressInfo.id

        // Only a non-empty URL marks the assignment downloaded. With a null or empty URL the state
        // and progress id are still copied, but the timestamp, url and metadata are left as they
        // were.
        if (!urlRef.element.isNullOrEmpty()) {
            downloadStatusToUpdate.downloadedAt = TimeUtil.currentTimestamp().toLong()
            downloadStatusToUpdate.downloaded = true
            downloadStatusToUpdate.url = urlRef.element
            // A missing unit is serialized as an empty map, and any serialization failure stores
            // null instead of throwing.
            downloadStatusToUpdate.metadataJson =
                runCatching { serializer.jsonSerialization.toJson(unitRef.element?.metadata ?: emptyMap<String, Any?>()) }.getOrNull()
        }
    }
}
