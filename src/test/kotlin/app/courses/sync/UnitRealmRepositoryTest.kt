/*
 * Drives UnitRealmRepository against a fresh, randomly named database for each test. Each returned
 * Rx stream is awaited with blockingSubscribe or blockingFirst before anything is read back.
 * Courses are synced twice, to check updates by id and the units kept under them. Unit updates and
 * viewed records are stored, partly deleted or answered with server responses, then read back.
 * Reads go through the repository, or through a Realm instance opened with use, which closes the
 * instance at the end of its block.
 */
package app.courses.sync

import app.db.RealmDbMigration
import app.model3.CourseEntity
import app.model4.CourseUnit
import app.model4.Quiz2
import app.util2.AndroidLogger
import app.model4.AnswerStats
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import course.model.CompletionStatus
import io.realm.Case
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.UUID

/** The courses store: courses synced by id, their units found through the course, updates read back in order. */
class UnitRealmRepositoryTest {

    /**
     * JUnit makes a new class instance for each test, so each test gets its own repository.
     */
    private val repository = UnitRealmRepository(AndroidLogger())

    @Before
    fun freshStore() {
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(25).migration(RealmDbMigration).build()
        )
    }

    /**
     * Builds an unmanaged course whose units list holds the given units, in argument order.
     */
    private fun course(id: Int, name: String, vararg units: Quiz2) =
        CourseEntity().also { it.id = id; it.name = name; it.setUnits(units.toList()) }

    private fun unit(id: Int, name: String) = Quiz2().also { it.id = id; it.name = name }

    @Test
    fun aSyncedCourseIsUpdatedInPlaceAndNewOnesAreAdded() {
        repository.syncCourses(listOf(course(1, "Safety", unit(10, "Intro")), course(2, "Sales"))).blockingSubscribe()
        // This second sync renames course 1, gives it no units and adds course 3. Course 2 is
        // absent from this sync.
        repository.syncCourses(listOf(course(1, "Safety at work"), course(3, "Support"))).blockingSubscribe()

        Realm.getDefaultInstance().use { realm ->
            val stored = repository.courseQuery(realm).sort("id", Sort.ASCENDING).findAll()
            // Course 2 is still expected, although the second sync left it out: the sync adds and
            // updates rows, and the test expects no removal.
            assertEquals(listOf(1 to "Safety at work", 2 to "Sales", 3 to "Support"), stored.map { it.id to it.name })
            // Only the listed fields are copied: the stored course keeps its units.
            assertEquals(listOf("Intro"), stored[0].getUnits().map { it.name })
            // courseQueryById narrows the course query to a single id; only course 3 matches here.
            assertEquals(listOf(3), repository.courseQueryById(realm, 3).findAll().map { it.id })
        }
    }

    @Test
    fun aSyncedCourseKeepsItsUnitsWithTheServersCompletion() {
        repository.syncCourses(listOf(course(1, "Safety", unit(10, "Intro"), unit(11, "Drill")))).blockingSubscribe()
        // The same course again, now with unit 10 marked completed through its
        // completionStatusName.
        repository.syncCourses(listOf(course(1, "Safety", unit(10, "Intro").also { it.completionStatusName = "completed" }, unit(11, "Drill")))).blockingSubscribe()

        // Continue goes on with the first unit not completed
        Realm.getDefaultInstance().use { realm -> assertEquals(11, repository.courseQuery(realm).findAll().single().getPrimaryUnitId()) }
    }

    @Test
    fun coursesAreFoundByAUnitNameWhateverItsCase() {
        repository.syncCourses(listOf(course(1, "Safety", unit(10, "Fire drill")), course(2, "Sales", unit(20, "Pricing")))).blockingSubscribe()

        Realm.getDefaultInstance().use { realm ->
            val found = repository.courseQuery(realm).equalTo("_units.name", "FIRE DRILL", Case.INSENSITIVE).findAll()
            assertEquals(listOf(1), found.map { it.id })
        }
    }

    @Test
    fun pendingUnitUpdatesAreReadBackOldestFirstAsCopies() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Written straight into the store, unit 7 (time 300) before unit 8 (time 100). The
                // expected read-back order is therefore not the insertion order.
                it.insertOrUpdate(listOf(CourseUnit().also { u -> u.unitId = 7; u.time = 300 }, CourseUnit().also { u -> u.unitId = 8; u.time = 100 }))
            }
        }

        val updates = repository.getUnitUpdates().blockingFirst()

        // Expected in ascending time order: 100, then 300.
        assertEquals(listOf(8 to 100L, 7 to 300L), updates.map { it.unitId to it.time })
        // isManaged false means the returned objects are detached copies, not live rows of the
        // store.
        assertEquals(false, updates[0].isManaged)
    }

    @Test
    fun offlineUpdatesStayUntilSentAndTheServersAnswerReachesTheUnit() {
        // Unit 7 is stored first, so the server answer below has a unit to update.
        repository.insertUnits(listOf(unit(7, "Quiz"))).blockingSubscribe()
        val older = CourseUnit().also { it.unitId = 7; it.time = 100 }
        repository.saveUnits(listOf(older, CourseUnit().also { it.unitId = 7; it.time = 200 })).blockingSubscribe()

        // Only the update with time 100 is deleted; the update with time 200 should stay pending.
        repository.deleteUpdates(listOf(older)).blockingSubscribe()
        // The response map is keyed by the unit id as a string. Its completion status and score
        // are expected to appear on unit 7.
        repository.storeUnitUpdates(mapOf("7" to UnitUpdateResponseJson().also { it.completionStatus = "completed"; it.score = 80f })).blockingSubscribe()

        assertEquals(listOf(200L), repository.getUnits().map { it.time })
        val stored = repository.getUnitById(7).single()
        assertEquals(CompletionStatus.completed to 80f, stored.completionStatus to stored.completionScore)
    }

    @Test
    fun viewedRecordsAreDroppedOnlyWhenTheServerTookThem() {
        val viewed = listOf(7, 8).map { id -> AnswerStats().also { it.unitId = id; it.courseId = 1; it.viewedAt = 50 } }
        repository.saveViewedUpdates(viewed).blockingSubscribe()

        // Unit 7's response reports success and unit 8's does not. Only unit 7's viewed record is
        // therefore expected to be dropped.
        repository.saveViewedUnits(listOf(7 to true, 8 to false).map { (id, ok) -> UnitViewedUpdateResponseJson().also { it.unitId = id; it.success = ok } })
            .blockingSubscribe()

        assertEquals(listOf(8), repository.getViewedUpdates().blockingFirst().map { it.unitId })
    }
}
