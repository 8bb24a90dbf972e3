package app.login

import app.api.ApiException
import app.api.ApiV2Service
import app.api.ResultCallAdapterFactory
import app.api.networkModule
import app.di.KoinContext
import app.platform.di.PlatformModules
import app.download.DownloadInfo
import app.error.ApiErrorModel
import app.network2.NetworkParameters
import app.training.stats.AuthProvider
import app.training.stats.ReportSection
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import network.CallHandler
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer
import java.io.File

/**
 * The domain step's data against the server stand-in: a typed domain is looked up in the domain map, and the
 * domain's info is what the login screen reads as its branch options.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DomainStepTest {

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @Before
    fun setUp() {
        System.setProperty("app.server.scheme", "http://")
        System.setProperty("app.server.host", "127.0.0.1:${server.port}")
        System.setProperty("app.server.domainMap", server.domainMapUrl)
        KoinContext.koinApplication = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(PlatformModules.modules + networkModule)
        }
    }

    @After
    fun tearDown() = KoinContext.koinApplication.close()

    private fun api(domain: String? = null): ApiV2Service {
        val koin = KoinContext.koinApplication.koin
        val parameters = koin.get<NetworkParameters>()
        parameters.setDomain(domain ?: koin.get<DownloadInfo>().source)
        val handler = koin.get<CallHandler>()
        return Retrofit.Builder().baseUrl(parameters.getApiUrl()!!).client(handler.client())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(ResultCallAdapterFactory(koin.get(), handler))
            .build().create(ApiV2Service::class.java)
    }

    @Test
    fun aDomainWithBranchesOffersThemByNameWithTheirAddresses() {
        val config = KoinContext.koinApplication.koin.get<DownloadInfo>()
        assertEquals("academy.example.test", api().getDomainMap(config.domainMapUrl, "academy").blockingFirst().domain)
        val info: ReportSection = api().getDomainInfo().blockingFirst()
        assertEquals(listOf("north", "south"), info.items.map { it.name })
        assertTrue(info.items.all { !it.describe().isNullOrEmpty() })
        assertEquals(null, info.settings?.isEnabled)
    }

    @Test
    fun aDomainThatSignsInThroughSsoNamesItsProviderAndSignInPage() {
        val config = KoinContext.koinApplication.koin.get<DownloadInfo>()
        val map = api().getDomainMap(config.domainMapUrl, "campus").blockingFirst()
        val settings = api(map.url).getDomainInfo().blockingFirst().settings!!
        assertEquals(AuthProvider.SAML20, settings.provider)
        assertEquals(true, settings.isEnabled)
        assertEquals("http://127.0.0.1:${server.ssoPort}/sso", settings.endpoint)
    }

    @Test
    fun anUnknownDomainIsNotInTheMap() {
        val config = KoinContext.koinApplication.koin.get<DownloadInfo>()
        val error = try {
            api().getDomainMap(config.domainMapUrl, "nowhere").blockingFirst()
            null
        } catch (e: RuntimeException) {
            (e.cause as ApiException).error
        }
        assertEquals(404, (error as ApiErrorModel.Server).code)
    }
}
