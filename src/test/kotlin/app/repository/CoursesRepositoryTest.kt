package app.repository

import app.bridge.CoursesRepositoryAdapter
import app.courses.sync.UnitRealmRepository
import app.db.RealmDbMigration
import app.di.KoinContext
import app.util2.AndroidLogger
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.io.File

/** The course list's source against the server stand-in: the learner's courses fetched, kept in the store, read back offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoursesRepositoryTest {
    private val server = StandInServer(File("stubs/data/seed.json")).start()

    @After
    fun tearDown() {
        KoinContext.koinApplication.close()
        server.stop()
    }

    @Test
    fun theFetchedCoursesAreReadBackOfflineWithTheirUnits() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("courses-test").schemaVersion(25).migration(RealmDbMigration).build())
        val provider = CoursesRepositoryAdapter(DefaultCoursesRepository(signedInApi(server, "courses-test"), UnitRealmRepository(AndroidLogger())))

        val fetched = provider.getCourses(true).blockingFirst()
        // a refresh brings the server's progress into the stored course
        (server.records("courses").single { (it["id"] as Number).toInt() == 1 } as MutableMap<String, Any?>)["completionPercentage"] = 40
        assertEquals(40, provider.getCourses(true).blockingFirst().first { it.id == 1 }.progress)
        server.stop()
        val offline = provider.getCourses(false).blockingFirst()

        assertEquals(listOf(1, 2), fetched.map { it.id }.sorted())
        assertEquals(fetched.map { it.id to it.name }.sortedBy { it.first }, offline.map { it.id to it.name }.sortedBy { it.first })
        assertEquals(101, offline.first { it.id == 1 }.secondaryUnitId)
        // with its title and completion rules (the course page's toolbar and rules tab read the stored course)
        val stored = offline.first { it.id == 1 } as course.Course2
        assertEquals("Getting started" to "all_units", stored.title to stored.getRules()?.getCompletionRule())
    }
}
