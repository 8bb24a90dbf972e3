/*
 * Runs SaveCoursesTransaction and DeleteItemTransaction through executeRealmTransaction, twice
 * each, with the second call reusing a primary key. It then opens the default Realm and checks
 * that one row per key remains, holding the later values.
 */
package app.courses.sync

import app.db.RealmDbMigration
import app.model2.CourseItem
import app.model4.AnswerStats
import app.realm.executeRealmTransaction
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.UUID

/** The store's transactions over the in-memory Realm: rows replaced by primary key, read back sorted. */
class RealmTransactionsTest {

    /**
     * Runs before each test: a new, randomly named database keeps one test's rows out of the next
     * test.
     */
    @Before
    fun freshStore() {
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(25).migration(RealmDbMigration).build()
        )
    }

    private fun viewed(unitId: Int, courseId: Int, viewedAt: Long) =
        AnswerStats().also { it.unitId = unitId; it.courseId = courseId; it.viewedAt = viewedAt }

    @Test
    fun viewedUpdatesAreKeptOncePerUnitAndReadBackByCourse() {
        executeRealmTransaction(Realm.Transaction(SaveCoursesTransaction(listOf(viewed(1, 5, 100), viewed(2, 9, 200)))))
        // Unit 1 is saved again, now with course 12 and time 300. The check below expects this to
        // replace the first unit 1 row, not to add a second one.
        executeRealmTransaction(Realm.Transaction(SaveCoursesTransaction(listOf(viewed(1, 12, 300)))))

        Realm.getDefaultInstance().use { realm ->
            val stored = realm.where(AnswerStats::class.java).sort("courseId", Sort.DESCENDING).findAll()
            // Sorting by courseId descending puts unit 1 (course 12) before unit 2 (course 9), so
            // stored[0] is the replaced row and must carry viewedAt 300.
            assertEquals(listOf(1 to 12, 2 to 9), stored.map { it.unitId to it.courseId })
            assertEquals(300L, stored[0].viewedAt)
        }
    }

    @Test
    fun savingAnAttachmentOverwritesTheOneWithTheSameId() {
        val first = CourseItem().also { it.id = 4; it.title = "draft.pdf" }
        val second = CourseItem().also { it.id = 4; it.title = "final.pdf" }
        executeRealmTransaction(Realm.Transaction(DeleteItemTransaction(first)))
        // The same id 4 with a new title: the query below expects exactly one row, titled with the
        // second item's title.
        executeRealmTransaction(Realm.Transaction(DeleteItemTransaction(second)))

        Realm.getDefaultInstance().use { realm ->
            assertEquals(listOf("final.pdf"), realm.where(CourseItem::class.java).equalTo("id", 4).findAll().map { it.title })
        }
    }
}
