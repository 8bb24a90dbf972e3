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
import network.CallHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The users repository against the server stand-in, signed in as the learner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UsersRepositoryTest {
    private val server = StandInServer(File("stubs/data/seed.json")).start()

    @After
    fun tearDown() {
        KoinContext.koinApplication.close()
        runCatching { server.stop() }
    }

    private fun signedInApi(): ApiV2Service {
        val credentials = UserCredentials(KeyValueStore(RuntimeEnvironment.getApplication().getSharedPreferences("users-test", 0)))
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
        credentials.saveCredentials("learn123", api.login(basic).blockingFirst().token)
        return api
    }

    @Test
    fun theFetchedProfileIsKeptInTheStoreAndReadBackOffline() {
        Realm.init(RuntimeEnvironment.getApplication())
        val repository = DefaultUsersRepository(signedInApi())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        assertNull(repository.getUsers(false).blockingFirst().value)

        assertEquals("Lena Learner", repository.getUsers(true).blockingFirst().value?.nameFormatted)
        server.stop()
        val stored = repository.getUsers(false).blockingFirst().value
        assertEquals(1 to "Lena Learner", stored?.id to stored?.nameFormatted)
        assertEquals(true, stored?.permissions?.discussions)
    }

    @Test
    fun aPageOfDomainUsersStartsAfterTheGivenIdEvenWhenABeforeIdIsGiven() {
        val repository = DefaultUsersRepository(signedInApi())

        assertEquals(listOf(2, 3), repository.fetchResults("", 2, 3, 1).blockingFirst().users.orEmpty().map { it.id })
        assertEquals(listOf(1), repository.fetchResults("", 2, 2, null).blockingFirst().users.orEmpty().map { it.id })
    }
}
