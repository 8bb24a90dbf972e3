package admin.stats

import android.view.View
import app.di.KoinContext
import app.repository.signedInApi
import app.stats.StatsSummary
import com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.io.File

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

    @After
    fun tearDown() = KoinContext.koinApplication.close()

    @Test
    fun anAdministratorSeesTheDomainStatisticsInTheRows() {
        val stats = signedInApi(server, "credentials-test", "admin", "admin123").getDomainStatistics().blockingFirst()
        // The seed gives six overview entries, but the row below binds only the first three
        // (subList from 0 until 3).
        assertEquals(6, stats.systemOverview.size)

        val overview = StatisticsRowView(RuntimeEnvironment.getApplication(), null)
        overview.bindRow(StatsSummary(stats.systemOverview.subList(0, 3)), false)
        // The bound row is read as the view's first child. Its first slot carries the first entry,
        // two active users.
        val row = overview.getChildAt(0)
        fun text(id: Int) = row.findViewById<android.widget.TextView>(id)
        assertEquals("Active users", text(com.ixnolor.android.application.R.id.title_text_view_first).text.toString())
        assertEquals("2", text(com.ixnolor.android.application.R.id.main_text_view_first).text.toString())

        // Today's changes are measured from yesterday; an entry without a change has no subtitle.
        val today = StatisticsRowView(RuntimeEnvironment.getApplication(), null)
        today.bindRow(StatsSummary(stats.today), false)
        val todayRow = today.getChildAt(0)
        // The description views match the bound entries in order: first, second and third.
        val first = todayRow.findViewById<android.widget.TextView>(com.ixnolor.android.application.R.id.description_text_view_first)
        assertEquals("+100% from yesterday", first.text.toString())
        val second = todayRow.findViewById<android.widget.TextView>(com.ixnolor.android.application.R.id.description_text_view_second)
        assertEquals("-50% from yesterday", second.text.toString())
        val third = todayRow.findViewById<android.widget.TextView>(com.ixnolor.android.application.R.id.description_text_view_third)
        // INVISIBLE rather than GONE, so the subtitle of the entry without a change still keeps
        // its space in the row.
        assertEquals(View.INVISIBLE, third.visibility)
    }

}
