package app.api

import org.robolectric.RuntimeEnvironment
import app.di.KoinContext
import app.di.sharedBaseModule
import app.download.DownloadInfo
import app.error.ApiErrorModel
import app.error.ErrorType
import app.login.LoginRepository
import app.login.UserCredentials
import storage.KeyValueStore
import app.network2.NetworkParameters
import app.network2.SessionRequester
import app.platform2.Platform2
import android.net.Uri
import app.course.model.ProgressInfo
import io.reactivex.rxjava3.core.Emitter
import network.UploadRequestBody
import okhttp3.MultipartBody
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.net.ConnectivityManager
import network.CallHandler
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import java.net.UnknownHostException
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer
import java.io.File
import java.util.Base64

/**
 * The app's HTTP stack (settings, stored domain, headers, OkHttp client, error mapping) against the server
 * stand-in: the Retrofit service is built as ApiRequestRunner builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HttpStackTest {

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        /** A server that asks for a newer app than this one. */
        private val newerServer = File.createTempFile("seed", ".json").let { seed ->
            seed.writeText(File("stubs/data/seed.json").readText().replace(Regex("\"minClientCode\":\\s*\\d+"), "\"minClientCode\": 1000000"))
            StandInServer(seed).start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            server.stop()
            newerServer.stop()
        }
    }

    private lateinit var credentials: LoginRepository

    @Before
    fun setUp() {
        credentials = UserCredentials(KeyValueStore(RuntimeEnvironment.getApplication().getSharedPreferences("credentials-test", 0)))
        credentials.setUsername("learner")
        // Replaces the shared KoinContext application, so every later koin.get in the test
        // resolves to this graph and to its credentials.
        KoinContext.koinApplication = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(sharedBaseModule, networkModule, module { single<LoginRepository> { credentials } })
        }
    }

    @After
    fun tearDown() = KoinContext.koinApplication.close()

    /** The API of the organisation at [on], whose address the settings give, as a signed-out app reaches it. */
    private fun api(on: StandInServer = server): ApiV2Service {
        System.setProperty("app.server.scheme", "http://")
        System.setProperty("app.server.host", "127.0.0.1:${on.port}")
        val koin = KoinContext.koinApplication.koin
        val parameters = koin.get<NetworkParameters>()
        // Stores the domain from DownloadInfo as the one the API URL is built from, as for a
        // signed-out app.
        parameters.setDomain(koin.get<DownloadInfo>().source)
        val handler = koin.get<CallHandler>()
        // The client, the Moshi converter and the call adapter come from the same graph, so
        // failures arrive as the app would receive them.
        return Retrofit.Builder().baseUrl(parameters.getApiUrl()!!).client(handler.client())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(ResultCallAdapterFactory(koin.get(), handler))
            .build().create(ApiV2Service::class.java)
    }

    private fun basic(user: String, password: String) = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())

    /**
     * blockingFirst wraps the failure in a RuntimeException, and its cause must be an
     * ApiException, or the cast fails the test. The AssertionError thrown on success is not a
     * RuntimeException, so it is not caught here.
     */
    private fun errorOf(call: () -> Any): ApiErrorModel = try {
        call()
        throw AssertionError("the call succeeded")
    } catch (e: RuntimeException) {
        (e.cause as ApiException).error
    }

    @Test
    fun signInWithGoodCredentialsThenTheSessionSignsLaterCalls() {
        val api = api()
        val signIn = api.login(basic("learner", "learn123")).blockingFirst()
        assertEquals(true, signIn.success)
        // Keeps the returned token as the session, which later requests then carry.
        credentials.setSessionId(signIn.token)
        // no cookie jar: the session header that HeaderProvider adds signs this call in
        assertEquals(1, api.getProfile().blockingFirst().id)
    }

    @Test
    fun signInWithWrongCredentialsIsAServerErrorOfItsKind() {
        val error = errorOf { api().login(basic("learner", "wrong")).blockingFirst() } as ApiErrorModel.Server
        assertEquals(401, error.code)
        assertEquals(ErrorType.invalid_request_error, error.error.a)
        // The error keeps the failed request's URL, here the login path.
        assertTrue(error.url.endsWith("/api/v2mobile/login"))
    }

    @Test
    fun aServerThatWantsANewerAppAnswersClientTooOld() {
        // The credentials are correct, so the 403 comes only from this server's higher client-code
        // requirement.
        val error = errorOf { api(newerServer).login(basic("learner", "learn123")).blockingFirst() } as ApiErrorModel.Server
        assertEquals(403, error.code)
        assertEquals(ErrorType.client_too_old, error.error.a)
    }


    @Test
    fun theContainersRequestRunnerHandsBackTheAnswerOrTheErrorAsAValue() {
        // Called only to set the server properties and the stored domain that the runner's
        // requests use.
        api()
        val koin = KoinContext.koinApplication.koin
        // Set from the graph before the runner is used, as requestThroughContainer also does.
        Platform2.jsonSerialization = koin.get()
        val runner = koin.get<SessionRequester>()
        // The second element of the pair is the ApiResult. It holds data on success and error on
        // failure, as the two checks show.
        val good = awaitOnMain(runner.requestWithAuth({ it.login(basic("learner", "learn123")) }, false)).second
        assertEquals(true, good.data!!.success)
        val refused = awaitOnMain(runner.requestWithAuth({ it.login(basic("learner", "wrong")) }, false)).second
        assertEquals(null, refused.data)
        assertEquals(401, (refused.error as ApiErrorModel.Server).code)
    }

    @Test
    fun anUploadReportsItsProgressInWholePercentsAndTheServerKeepsTheFile() {
        val api = api()
        credentials.setSessionId(api.login(basic("learner", "learn123")).blockingFirst().token)
        val app = RuntimeEnvironment.getApplication()
        // 3 × 8192 + 100 = 24676 bytes: three full 8 KiB chunks and a remainder of 100 bytes.
        val file = File(app.cacheDir, "notes.txt").apply { writeBytes(ByteArray(3 * 8192 + 100) { 'a'.code.toByte() }) }
        // Levels are truncated whole percents: 0 before reading, then 8192/24676 → 33, 16384 → 66,
        // 24576 → 99 and 24676 → 100.
        val progress = mutableListOf<Int>()
        val emitter = object : Emitter<ProgressInfo> {
            override fun onNext(value: ProgressInfo) { progress += value.level }
            // onError rethrows, so a failed read of the file fails the test instead of going
            // unnoticed.
            override fun onError(error: Throwable) = throw error
            override fun onComplete() {}
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("attachment", file.name, UploadRequestBody(Uri.fromFile(file), app, emitter)).build()
        val koin = KoinContext.koinApplication.koin
        val url = koin.get<NetworkParameters>().getApiUrl() + "uploadattachment/type:file"
        // Sent through the handler's OkHttp client directly, so the session header comes from the
        // same stack that the Retrofit calls use.
        val answer = koin.get<CallHandler>().client().newCall(Request.Builder().post(body).url(url).build()).execute().body!!.string()
        // one report before the first chunk, then one per chunk of 8 KiB whose whole percent changed
        assertEquals(listOf(0, 33, 66, 99, 100), progress)
        // The server's answer must report the stored size as the file's full 24676 bytes.
        assertTrue(answer, answer.contains("\"size\":${file.length()}"))
    }

    @Test
    fun anUnknownHostIsNoConnectionOnlyWhileOffline() {
        val handler = KoinContext.koinApplication.koin.get<CallHandler>()
        val request = Request.Builder().url("http://127.0.0.1/").build()
        // With Robolectric's default active network, an unknown host maps to Network. Comparing
        // classes avoids relying on exception equality.
        assertEquals(ApiErrorModel.Network(UnknownHostException()).javaClass, handler.handleFailure(UnknownHostException(), request).error.javaClass)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Clearing the active network turns the same failure into NoConnection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(ApiErrorModel.NoConnection, handler.handleFailure(UnknownHostException(), request).error)
    }
}
