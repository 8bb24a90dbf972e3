/*
 * Saves four progress rows, one for each of four download states, then calls resetAll and reads
 * the rows back by unit id. Both writes run on a worker thread. The rows are sorted by unitId
 * before the comparison, so the check does not depend on the order that findByUnitIds returns.
 */
package app.courses.sync

import app.db.RealmDbMigration
import app.model4.CourseProgress
import app.schedulers.DefaultSchedulerProvider
import course.model.DownloadState
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID
import kotlin.concurrent.thread

/** The offline downloads' status rows: after a restart, what was left half-way starts again, what finished stays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadRepositoryTest {

    @Test
    fun resettingSendsUnfinishedDownloadsBackAndKeepsFinishedOnes() {
        // A database file named by a random UUID gives this test a store no other run has written
        // to.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(25).migration(RealmDbMigration).build()
        )
        val downloads = DownloadRepository(DefaultSchedulerProvider())
        fun row(unitId: Int, state: DownloadState) = CourseProgress().also { it.unitId = unitId; it.setStatus(state) }

        // the store refuses writes on the main thread
        thread {
            downloads.saveAll(listOf(row(1, DownloadState.downloading), row(2, DownloadState.completed),
                row(3, DownloadState.paused_with_error_will_retry), row(4, DownloadState.not_downloaded)))
            downloads.resetAll()
        }.join()

        // Worked case: unit 1 (downloading) and unit 3 (paused with error, to retry) are expected
        // back as not_downloaded. Unit 2 stays completed and unit 4 stays not_downloaded.
        assertEquals(
            listOf(DownloadState.not_downloaded, DownloadState.completed, DownloadState.not_downloaded, DownloadState.not_downloaded),
            downloads.findByUnitIds(listOf(1, 2, 3, 4)).sortedBy { it.unitId }.map { it.getStatus() }
        )
    }
}
