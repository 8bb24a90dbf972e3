package app.repository

import app.di.KoinContext
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.io.File

/** The users repository against the server stand-in, signed in as the learner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UsersRepositoryTest {
    private val server = StandInServer(File("stubs/data/seed.json")).start()

    @After
    fun tearDown() {
        KoinContext.koinApplication.close()
        // The first test stops the server itself, so a second stop is wrapped in runCatching.
        runCatching { server.stop() }
    }


    @Test
    fun theFetchedProfileIsKeptInTheStoreAndReadBackOffline() {
        Realm.init(RuntimeEnvironment.getApplication())
        val repository = DefaultUsersRepository(signedInApi(server, "users-test"))
        // Deleting everything in the default Realm makes the offline read start empty, so its
        // value is null.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        assertNull(repository.getUsers(false).blockingFirst().value)

        assertEquals("Lena Learner", repository.getUsers(true).blockingFirst().value?.nameFormatted)
        // With the server stopped, the next read can come only from the store.
        server.stop()
        val stored = repository.getUsers(false).blockingFirst().value
        assertEquals(1 to "Lena Learner", stored?.id to stored?.nameFormatted)
        assertEquals(true, stored?.permissions?.discussions)
    }

    @Test
    fun aPageOfDomainUsersStartsAfterTheGivenIdEvenWhenABeforeIdIsGiven() {
        val repository = DefaultUsersRepository(signedInApi(server, "users-test"))

        // in name order: Adam Admin (2), Ivan Instructor (3), Lena Learner (1)
        assertEquals(listOf(3, 1), repository.fetchResults("", 2, 1, 2).blockingFirst().users.orEmpty().map { it.id })
        assertEquals(listOf(2), repository.fetchResults("", 2, 3, null).blockingFirst().users.orEmpty().map { it.id })
    }
}
