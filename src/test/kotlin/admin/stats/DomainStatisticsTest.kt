package admin.stats

import android.view.View
import app.api.ApiV2Service
import app.api.ResultCallAdapterFactory
import app.api.networkModule
import app.di.KoinContext
import app.di.sharedBaseModule
import app.download.DownloadInfo
import app.login.LoginRepository
import app.login.UserCredentials
import app.network2.NetworkParameters
import app.stats.StatsSummary
import com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import network.CallHandler
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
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
import storage.KeyValueStore
import stubs.server.StandInServer
import java.io.File
import java.util.Base64

/** An administrator's domain statistics, from the server stand-in to the admin screen's statistics rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DomainStatisticsTest {

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private lateinit var credentials: LoginRepository

    @Before
    fun setUp() {
        credentials = UserCredentials(KeyValueStore(RuntimeEnvironment.getApplication().getSharedPreferences("credentials-test", 0)))
        credentials.setUsername("admin")
        KoinContext.koinApplication = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(sharedBaseModule, networkModule, module { single<LoginRepository> { credentials } })
        }
    }

    @After
    fun tearDown() = KoinContext.koinApplication.close()

    private fun signedIn(user: String, password: String): ApiV2Service {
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
        credentials.setSessionId(api.login("Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())).blockingFirst().token)
        return api
    }

    @Test
    fun anAdministratorSeesTheDomainStatisticsInTheRows() {
        val stats = signedIn("admin", "admin123").getDomainStatistics().blockingFirst()
        assertEquals(6, stats.systemOverview.size)

        val overview = StatisticsRowView(RuntimeEnvironment.getApplication(), null)
        overview.bindRow(StatsSummary(stats.systemOverview.subList(0, 3)), false)
        val row = overview.getChildAt(0)
        fun text(id: Int) = row.findViewById<android.widget.TextView>(id)
        assertEquals("Active users", text(com.ixnolor.android.application.R.id.title_text_view_first).text.toString())
        assertEquals("2", text(com.ixnolor.android.application.R.id.main_text_view_first).text.toString())

        // Today's changes are measured from yesterday; an entry without a change has no subtitle.
        val today = StatisticsRowView(RuntimeEnvironment.getApplication(), null)
        today.bindRow(StatsSummary(stats.today), false)
        val todayRow = today.getChildAt(0)
        val first = todayRow.findViewById<android.widget.TextView>(com.ixnolor.android.application.R.id.description_text_view_first)
        assertEquals("+100% from yesterday", first.text.toString())
        val second = todayRow.findViewById<android.widget.TextView>(com.ixnolor.android.application.R.id.description_text_view_second)
        assertEquals("-50% from yesterday", second.text.toString())
        val third = todayRow.findViewById<android.widget.TextView>(com.ixnolor.android.application.R.id.description_text_view_third)
        assertEquals(View.INVISIBLE, third.visibility)
    }

}
