package app.repository

import app.api.ApiV2Service
import app.api.ResultCallAdapterFactory
import app.api.networkModule
import app.di.KoinContext
import app.di.sharedBaseModule
import app.download.DownloadInfo
import app.login.LoginRepository
import app.login.UserCredentials
import storage.KeyValueStore
import app.network2.NetworkParameters
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.realm.Realm
import messaging.MessageFolder
import network.CallHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer
import java.io.File
import java.util.Base64

/** The messages repository against the server stand-in, signed in as the learner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagesRepositoryTest {
    private val server = StandInServer(File("stubs/data/seed.json")).start()

    @After
    fun tearDown() {
        KoinContext.koinApplication.close()
        server.stop()
    }

    private fun signedInApi(): ApiV2Service {
        val credentials = UserCredentials(KeyValueStore(RuntimeEnvironment.getApplication().getSharedPreferences("messages-test", 0)))
        credentials.setUsername("learner")
        KoinContext.koinApplication = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(sharedBaseModule, networkModule, module { single<LoginRepository> { credentials } })
        }
        System.setProperty("app.server.scheme", "http://")
        System.setProperty("app.server.host", "127.0.0.1:${server.port}")
        val koin = KoinContext.koinApplication.koin
        val parameters = koin.get<NetworkParameters>()
        parameters.setDomain(koin.get<DownloadInfo>().source)
        val handler = koin.get<CallHandler>()
        val api = Retrofit.Builder().baseUrl(parameters.getApiUrl()!!).client(handler.client())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(ResultCallAdapterFactory(koin.get(), handler))
            .build().create(ApiV2Service::class.java)
        val basic = "Basic " + Base64.getEncoder().encodeToString("learner:learn123".toByteArray())
        credentials.setSessionId(api.login(basic).blockingFirst().token)
        return api
    }

    @Test
    fun theFetchedInboxIsKeptInTheStoreWithItsUnreadCountUntilReset() {
        Realm.init(RuntimeEnvironment.getApplication())
        val repository = DefaultMessagesRepository(signedInApi())
        repository.resetMessages()

        val fetched = repository.getActivities(MessageFolder.inbox, true).blockingFirst()
        assertEquals(true, fetched.any { it.id == 601 })
        assertEquals(fetched.map { it.id }, repository.getActivities(MessageFolder.inbox, false).blockingFirst().map { it.id })
        assertEquals(fetched.map { it.timestamp }, fetched.map { it.timestamp }.sortedByDescending { it })
        assertEquals(emptyList<Int>(), repository.getActivities(MessageFolder.sent, false).blockingFirst().map { it.id })
        assertEquals(fetched.count { (it as data.realm.RealmUnit).viewed != true }, repository.getUnreadCount().blockingFirst())

        repository.resetMessages()
        assertEquals(0, repository.getActivities(MessageFolder.all, false).blockingFirst().size)
        assertEquals(0, repository.getUnreadCount().blockingFirst())
    }
}
