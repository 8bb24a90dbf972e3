/*
 * One server is started from the seed file for the whole class. A fresh platform container is
 * started before each test and closed after it. Each test sends its calls through
 * requestThroughContainer and reads either data or error from the result. Most tests first resolve
 * a domain through the domain map and then ask for that domain's info.
 */
package app.login

import app.api.requestThroughContainer
import app.di.KoinContext
import app.download.DownloadInfo
import app.repository.startPlatformContainer
import app.error.ApiErrorModel
import app.network2.NetworkParameters
import app.training.stats.AuthProvider
import app.training.stats.ReportSection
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
import java.io.File

/**
 * The domain step's data against the server stand-in: a typed domain is looked up in the domain map, and the
 * domain's info is what the login screen reads as its branch options and its single sign-on, each through the
 * container's request runner.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DomainStepTest {

    /**
     * Every test in the class shares this server. It starts when the class loads and stops only
     * after all tests have run.
     */
    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Each test gets its own container pointed at the shared server. tearDown closes that
     * container so the next setUp begins without the previous test's state.
     */
    @Before
    fun setUp() = startPlatformContainer(server)

    @After
    fun tearDown() = KoinContext.koinApplication.close()

    @Test
    fun aDomainWithBranchesOffersThemByNameWithTheirAddresses() {
        val koin = KoinContext.koinApplication.koin
        val config = koin.get<DownloadInfo>()
        // The seed maps the typed name "academy" to the host academy.example.test.
        assertEquals("academy.example.test", requestThroughContainer { it.getDomainMap(config.domainMapUrl, "academy") }.data!!.domain)
        val info: ReportSection = requestThroughContainer { it.getDomainInfo() }.data!!
        assertEquals(listOf("north", "south"), info.items.map { it.name })
        // Every branch has a non-empty describe(); the sign-in screen test expects the network
        // parameters' access token to equal a picked branch's describe().
        assertTrue(info.items.all { !it.describe().isNullOrEmpty() })
        // No single sign-on is turned on here: either settings or its isEnabled is null.
        assertEquals(null, info.settings?.isEnabled)
    }

    @Test
    fun anUnknownDomainIsNotInTheMap() {
        val config = KoinContext.koinApplication.koin.get<DownloadInfo>()
        val error = requestThroughContainer { it.getDomainMap(config.domainMapUrl, "nowhere") }.error
        // An unknown name comes back as a server error carrying HTTP 404. The cast fails the test
        // if the error is of any other kind.
        assertEquals(404, (error as ApiErrorModel.Server).code)
    }

    @Test
    fun aSingleSignOnDomainNamesItsProviderAndItsSignInPage() {
        val koin = KoinContext.koinApplication.koin
        val config = koin.get<DownloadInfo>()
        // The container is pointed at the campus domain's address, so the following info request
        // asks about campus.
        koin.get<NetworkParameters>().setDomain(requestThroughContainer { it.getDomainMap(config.domainMapUrl, "campus") }.data!!.url)
        val sso = requestThroughContainer { it.getDomainInfo() }.data!!.settings!!
        assertEquals(AuthProvider.SAML20, sso.provider)
        assertEquals(true, sso.isEnabled)
        // The sign-in page is the server's sso path, with the domain given as a query parameter.
        assertTrue(sso.endpoint.endsWith("/sso?domain=campus"))
    }
}
