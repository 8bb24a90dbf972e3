package app.api

import app.di.KoinContext
import app.repository.signedInApi
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import org.junit.After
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

    @After
    fun tearDown() = KoinContext.koinApplication.close()

    @Test
    fun passwordResetPathCarriesTheNameAsIs() {
        // success is compared with true because it is nullable, so a null answer fails the same
        // way as false.
        assertTrue(signedInApi(server, "api-test").resetPassword("learner").blockingFirst().success == true)
    }

    @Test
    fun aSentMessageReachesItsRecipient() {
        // Sent under api-learner with no username given. The check below expects the sender
        // learner and the recipient id 2 to be the admin who reads the inbox.
        signedInApi(server, "api-learner").postMessage(MessageToSendJson().apply {
            subject = "Question about the quiz"
            body = "When is it due?"
            recipients = MessageToSendRecipientsJson().apply { userIds = mutableListOf(2) }
        }).blockingFirst()
        // orEmpty turns a missing list into an empty inbox, so the assertion fails instead of
        // throwing.
        val inbox = signedInApi(server, "api-admin", "admin", "admin123").getMessages().blockingFirst().messages.orEmpty()
        assertTrue(inbox.any { it.subject == "Question about the quiz" && it.sender?.login == "learner" })
    }
}
