package app.api

import app.repository.signedInApi
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.io.File

/** The app's Retrofit API, signed in through the app's HTTP stack, against the server stand-in on a free local port. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiV2ServiceTest {

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @Test
    fun passwordResetPathCarriesTheNameAsIs() {
        assertTrue(signedInApi(server, "api-test").resetPassword("learner").blockingFirst().success == true)
    }
}
