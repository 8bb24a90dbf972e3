package app.search

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search tab from the app's start: the courses, units and files that match, and no match. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : AppStartOnStandIn() {

    /**
     * Returns null while the fragment is missing, its view is not yet created or its adapter is of
     * another type, so a waitFor around it keeps polling.
     */
    private inline fun <reified A : RecyclerView.Adapter<*>> Fragment?.adapter(): A? =
        this?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? A

    /**
     * It taps the search item in the navigation, waits for the fragment, then sets the query text;
     * the tests expect setting the text alone to start the search.
     */
    private fun MainActivity.search(query: String): UnifiedSearchFragment {
        tap(R.id.nav_search_frame_layout)
        assertTrue(waitFor { shown<UnifiedSearchFragment>() != null })
        val search = shown<UnifiedSearchFragment>()!!
        search.binding.searchBar.editText.setText(query)
        return search
    }

    /**
     * Index 0 selects courses, 1 units and 2 files.
     */
    private fun MainActivity.tab(index: Int) = shown<UnifiedSearchFragment>()!!.binding.tabLayout.getTabAt(index)!!.select()

    @Test
    fun aQueryFindsTheMatchingCoursesUnitsAndFiles() {
        signIn()
        val activity = start()
        activity.search("safety")
        assertTrue("courses", waitFor { activity.shown<app.search2.SearchResultsFragment>().adapter<app.search2.SearchResultsAdapter>()?.courses?.map { it.name } == listOf("Workplace safety") })
        activity.tab(1)
        assertTrue("units", waitFor { activity.shown<app.search3.SearchResultsFragment>()?.adapter?.units?.map { it.unit.name }?.toSet() == setOf("Safety rules", "Safety quiz") })
        // This is a lambda, so each call reads the rows again as the list binds them.
        val unitRows = { activity.shown<app.search3.SearchResultsFragment>()!!.view!!.findViewById<RecyclerView>(R.id.recycler_view).let { l -> (0 until l.childCount).map { l.getChildAt(it) } } }
        // Every unit row must show exactly two visible texts, none of them empty.
        assertTrue("a unit row shows its texts and no blank lines", waitFor { unitRows().isNotEmpty() && unitRows().all { row -> texts(row).let { "" !in it && it.size == 2 } } })
        activity.tab(2)
        assertTrue("files", waitFor { activity.shown<searchresults.SearchResultsFragment>().adapter<searchresults.SearchResultsAdapter>()?.results?.map { it.name } == listOf("Safety poster.html") })
    }

    @Test
    fun onlyTheQuerysResultsShow() {
        signIn()
        val activity = start()
        val courses = { activity.shown<app.search2.SearchResultsFragment>().adapter<app.search2.SearchResultsAdapter>()?.courses?.map { it.name } }
        // An empty query comes first, so the results pages exist before the real query is typed.
        val search = activity.search("")
        assertTrue("the results pages are made", waitFor { courses() != null })
        val shown = mutableSetOf<String>()
        // This records the courses shown at every frame while the pager is visible, and returns
        // true so drawing goes on. Any course from a stale or unfiltered list that reaches the
        // screen ends up in shown.
        search.binding.viewPager.viewTreeObserver.addOnPreDrawListener { if (search.binding.viewPager.isShown) shown += courses().orEmpty(); true }
        search.binding.searchBar.editText.setText("safety")
        assertTrue(waitFor { courses() == listOf("Workplace safety") })
        // Only the match may appear in any recorded frame.
        assertEquals("no course but the match ever shows", setOf("Workplace safety"), shown)
    }

    @Test
    fun aQueryWithNoMatchShowsTheEmptyState() {
        signIn()
        val activity = start()
        activity.search("zzzz")
        assertTrue(waitFor {
            activity.shown<app.search2.SearchResultsFragment>()?.view?.let { v -> texts(v).contains(activity.getString(R.string.info_no_results)) } == true
        })
    }

    @Test
    fun aSearchIsKeptAndOfferedAsARecentSearch() {
        signIn()
        val activity = start()
        val search = activity.search("safety")
        assertTrue("results", waitFor { activity.shown<app.search2.SearchResultsFragment>().adapter<app.search2.SearchResultsAdapter>()?.courses?.map { it.name } == listOf("Workplace safety") })
        // Each of these queries matches exactly one course, and each is added to the recent
        // searches.
        for ((query, course) in listOf("getting" to "Getting started", "workplace" to "Workplace safety", "started" to "Getting started")) {
            search.binding.searchBar.editText.setText(query)
            assertTrue(query, waitFor { activity.shown<app.search2.SearchResultsFragment>().adapter<app.search2.SearchResultsAdapter>()?.courses?.map { it.name } == listOf(course) })
        }
        // Clearing the query should show the recent searches in place of the results.
        search.binding.searchBar.editText.setText("")
        val recent = { search.binding.recyclerView.let { l -> (0 until l.childCount).flatMap { texts(l.getChildAt(it)) } } }
        // The expected order is newest first, with all four queries kept even when two of them led
        // to the same course.
        assertTrue("every search is kept, newest first", waitFor { search.binding.recyclerView.isShown && recent() == listOf("started", "workplace", "getting", "safety") })
        assertTrue("no result list shows with no query", !search.binding.viewPager.isShown)
        // The first row is the newest search, "started", so tapping it must put that text back in
        // the bar and hide the list.
        search.binding.recyclerView.getChildAt(0).performClick()
        assertTrue("a tap searches it again", waitFor { search.binding.searchBar.editText.text.toString() == "started" && !search.binding.recyclerView.isShown })
    }

    /**
     * Collects the text of visible TextViews depth first, in child order, so hidden views and
     * their order within a row do not give false matches.
     */
    private fun texts(v: View): List<String> =
        (if (v is android.widget.TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
}
