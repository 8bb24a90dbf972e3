package app.api

import app.error.ErrorType
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiBaseResponseJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer
import java.io.File
import java.util.Base64

/** The app's Retrofit API against the server stand-in on a free local port. */
class ApiV2ServiceTest {

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()
        private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private fun api(appCode: Int = 200): ApiV2Service {
        val jar = ArrayList<Cookie>()
        val client = OkHttpClient.Builder()
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
                override fun loadForRequest(url: HttpUrl): List<Cookie> = jar
            })
            .addInterceptor { it.proceed(it.request().newBuilder().header("User-Agent", "App Android - 1.0 - $appCode").build()) }
            .build()
        return Retrofit.Builder().baseUrl(server.apiUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build().create(ApiV2Service::class.java)
    }

    private fun basic(user: String, password: String) = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())

    private fun errorOf(call: () -> Any): Pair<Int, ApiBaseResponseJson?> = try {
        call()
        throw AssertionError("the call succeeded")
    } catch (e: HttpException) {
        e.code() to moshi.adapter(ApiBaseResponseJson::class.java).fromJson(e.response()!!.errorBody()!!.string())
    }

    @Test
    fun signInWithGoodCredentialsOpensASessionThatLaterCallsUse() {
        val api = api()
        val signIn = api.login(basic("learner", "learn123")).blockingFirst()
        assertEquals(true, signIn.success)
        assertEquals("learner", signIn.profile?.login)
        // the profile call carries no credentials: the session cookie signs it in
        assertEquals(1, api.getProfile().blockingFirst().id)
    }

    @Test
    fun signInWithWrongCredentialsOrWithoutSessionIsRefused() {
        val api = api()
        val (code, body) = errorOf { api.login(basic("learner", "wrong")).blockingFirst() }
        assertEquals(401, code)
        assertEquals(ErrorType.invalid_request_error, body?.a?.a)
        val (noSessionCode, noSession) = errorOf { api.getProfile().blockingFirst() }
        assertEquals(401, noSessionCode)
        assertEquals(ErrorType.token_expired_error, noSession?.a?.a)
    }

    @Test
    fun anOldClientGetsClientTooOld() {
        val (code, body) = errorOf { api(appCode = 0).login(basic("learner", "learn123")).blockingFirst() }
        assertEquals(403, code)
        assertEquals(ErrorType.client_too_old, body?.a?.a)
    }

    @Test
    fun passwordResetPathCarriesTheNameAsIs() {
        assertTrue(api().resetPassword("learner").blockingFirst().success == true)
    }

    @Test
    fun aSentMessageReachesItsRecipient() {
        val learner = api().also { it.login(basic("learner", "learn123")).blockingFirst() }
        learner.postMessage(MessageToSendJson().apply {
            subject = "Question about the quiz"
            body = "When is it due?"
            recipients = MessageToSendRecipientsJson().apply { userIds = mutableListOf(2) }
        }).blockingFirst()
        val admin = api().also { it.login(basic("admin", "admin123")).blockingFirst() }
        val inbox = admin.getMessages().blockingFirst().messages.orEmpty()
        assertTrue(inbox.any { it.subject == "Question about the quiz" && it.sender?.login == "learner" })
    }
}
