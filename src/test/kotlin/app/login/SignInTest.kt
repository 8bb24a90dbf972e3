package app.login

import app.api.awaitOnMain
import app.api.requestThroughContainer
import app.auth2.LoginError
import app.auth2.LoginResult
import app.di.KoinContext
import app.download.DownloadInfo
import app.repository.startPlatformContainer
import app.network2.NetworkParameters
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import unit.UnitController
import java.io.File

/**
 * The sign-in step under the login screen, against the server stand-in: the user session of the platform container
 * signs the learner in on the typed domain and keeps the session; a wrong password is refused as the login screen's
 * invalid-credentials case (LoginError.Cancelled) and keeps none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @Before
    fun setUp() {
        startPlatformContainer(server)
        val koin = KoinContext.koinApplication.koin
        // the domain typed on the login screen, as the domain map names it
        koin.get<NetworkParameters>().setDomain(
            requestThroughContainer { it.getDomainMap(koin.get<DownloadInfo>().domainMapUrl, "academy") }.data!!.url)
    }

    @After
    fun tearDown() = KoinContext.koinApplication.close()

    @Test
    fun theLearnerSignsInAndAWrongPasswordIsRefused() {
        val koin = KoinContext.koinApplication.koin
        val session = koin.get<UnitController>()
        val credentials = koin.get<LoginRepository>()

        assertEquals(LoginResult.LoginFailure(LoginError.Cancelled), awaitOnMain(session.loadNext("learner", "wrong")))
        assertTrue(credentials.getSessionId().isNullOrEmpty())

        // The good sign-in is the result the login screen takes on to the main tabs.
        assertEquals(LoginResult.LoginCancelled, awaitOnMain(session.loadNext("learner", "learn123")))
        assertTrue(!credentials.getSessionId().isNullOrEmpty())
        assertEquals("learner", credentials.getUsername())
    }
}
