/*
 * Checks that rows inserted into a fresh Realm database can be found by the stored field names
 * _status, priority, _folder and timestamp, and that the results read back correctly through the
 * Assignment and Message2 interfaces. Before each test, a randomly named default configuration is
 * set, so every test opens its own empty file. The queries filter on the enum's toString form. The
 * assertions hold only if setStatus stores that same form; the message helper writes _folder that
 * way directly.
 */
package app.model4

import app.db.RealmDbMigration
import course.model.Assignment
import course.model.DownloadState
import data.realm.RealmUnit
import io.realm.Case
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import messaging.Message2
import messaging.MessageFolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.UUID

/** Rows written through the model interfaces are found by the field names the repositories query. */
class StoredQueriesTest {

    @Before
    fun freshStore() {
        // A new UUID name means Realm.getDefaultInstance below opens an empty file for each test,
        // so rows from one test never reach another.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(25).migration(RealmDbMigration).build()
        )
    }

    /**
     * Builds a CourseProgress but returns it as Assignment, so the setters exercised are the
     * interface ones. The test casts each row back to CourseProgress for insertOrUpdate.
     */
    private fun status(unitId: Int, priority: Int, state: DownloadState): Assignment =
        CourseProgress().also { it.unitId = unitId; it.setPriority(priority); it.setStatus(state) }

    @Test
    fun theDownloadQueueTakesUnfinishedUnitsByPriority() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(
                    listOf(
                        status(1, 5, DownloadState.completed),
                        status(2, 7, DownloadState.paused_with_error_will_retry),
                        status(3, 9, DownloadState.queued),
                        status(4, 11, DownloadState.not_downloaded),
                    ).map { s -> s as CourseProgress }
                )
            }
            // The two notEqualTo filters drop unit 1 (completed) and unit 4 (not_downloaded).
            // Sorting by priority descending then puts unit 3 (priority 9) before unit 2 (priority
            // 7), giving [3, 2].
            val queue = realm.where(CourseProgress::class.java)
                .notEqualTo("_status", DownloadState.completed.toString())
                .notEqualTo("_status", DownloadState.not_downloaded.toString())
                .sort("priority", Sort.DESCENDING)
                .findAll()
            assertEquals(listOf(3, 2), queue.map { it.getUnitId() })
            assertEquals(DownloadState.queued, queue.first().getStatus())
        }
    }

    @Test
    fun aFolderListsItsMessagesNewestFirst() {
        // Writes _folder as the enum's string directly, the same form the equalTo query below
        // matches case-sensitively.
        fun message(id: Int, timestamp: Int, folder: MessageFolder) =
            RealmUnit().also { it.id = id; it.subject = "s$id"; it.timestamp = timestamp; it._folder = folder.toString() }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(listOf(message(1, 10, MessageFolder.inbox), message(2, 30, MessageFolder.sent), message(3, 20, MessageFolder.inbox)))
            }
            // Only messages 1 and 3 are in the inbox. Their timestamps, 20 and 10, sort descending
            // to put message 3 first. The assertion then expects title to return the subject set
            // above: s3, s1.
            val inbox: List<Message2> = realm.where(RealmUnit::class.java)
                .equalTo("_folder", MessageFolder.inbox.toString(), Case.SENSITIVE)
                .sort("timestamp", Sort.DESCENDING)
                .findAll()
            assertEquals(listOf("s3", "s1"), inbox.map { it.title })
            assertEquals(MessageFolder.inbox, inbox.first().getFolder())
        }
    }
}
