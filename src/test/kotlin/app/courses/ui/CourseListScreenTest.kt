/*
 * Runs the app from its start against the server that AppStartOnStandIn provides, signs in, and
 * checks the course list fragment. The tests cover its rows, its sort buttons and category
 * headers, a tap on a locked course, and a reload that arrives while an earlier load is held back.
 * Rows are read from the fragment's adapter items or from views under the window's decor view.
 * Each read is polled with waitFor or longWait until it matches. LateFirstSave wraps the injected
 * courses database by delegation and replaces only saveCourses, so the last test can control the
 * order of the two loads' saves.
 */
package app.courses.ui

import androidx.fragment.app.Fragment
import app.auth2.CourseListProvider
import app.bridge.CoursesRepositoryAdapter
import app.courses.model.CourseListItem
import app.database.CoursesDatabase
import app.di.KoinContext
import app.model3.CourseEntity
import app.repository.DefaultCoursesRepository
import app.coursedetails.CourseDetailsFragment
import messagedialog.MessageDialogFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The main tabs and their first tab, the course list, against the server stand-in (on a phone's screen, both courses shown). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CourseListScreenTest : AppStartOnStandIn() {

    /**
     * Returns the first visible fragment of type T among allFragments(), or null while none is
     * visible, which the waits treat as not ready.
     */
    private inline fun <reified T : Fragment> MainActivity.firstVisible() =
        allFragments().filterIsInstance<T>().firstOrNull { it.isVisible }

    /**
     * Course names in adapter order, with category header items skipped.
     */
    private fun CourseListFragment.names() =
        adapter.items.filterIsInstance<CourseListItem.CourseItem>().map { it.course.name }

    @Test
    fun theCoursesTabListsTheLearnersCoursesSortsThem() {
        signIn()
        val activity = start()
        // Waits until the visible list holds two course rows, because the courses load after the
        // activity starts.
        assertTrue(waitFor { activity.firstVisible<CourseListFragment>()?.names()?.size == 2 })
        val list = activity.firstVisible<CourseListFragment>()!!
        assertEquals(listOf("Getting started", "Workplace safety"), list.names())

        // Each sort button reorders the same fragment's adapter; the expected orders are polled
        // rather than read at once.
        activity.tap(R.id.sort_progress_button)
        assertTrue(waitFor { list.names() == listOf("Workplace safety", "Getting started") })
        activity.tap(R.id.sort_category_button)
        assertTrue(waitFor { list.names() == listOf("Getting started", "Workplace safety") })
        // one header a category, each under its own id (one id for two headers drew them over each other)
        assertEquals(listOf(1 to "Basics", 2 to "Compliance"), list.adapter.items.filterIsInstance<CourseListItem.CategoryItem>().map { it.category.id to it.category.name })
    }

    @Test
    fun aLockedCourseSaysItIsUnavailableAndDoesNotOpen() {
        @Suppress("UNCHECKED_CAST")
        (server.records("courses").single { (it["id"] as Number).toInt() == 2 } as MutableMap<String, Any?>)["locked"] = true
        signIn()
        val activity = start()
        // Waits until a clickable view with the course title exists before tapping it.
        assertTrue(longWait { clickable(activity.window.decorView, "Workplace safety") != null })
        activity.tapText("Workplace safety")
        // A lambda that runs again on every poll: it returns the unavailable message inside a
        // shown MessageDialogFragment, or null.
        val dialog = { activity.shown<MessageDialogFragment>()?.view?.let { find(it, activity.getString(R.string.course_fragment_course_unavailable)) } }
        assertTrue("the dialog says it is unavailable", waitFor { dialog() != null })
        assertTrue("the course does not open", activity.shown<CourseDetailsFragment>() == null)
    }

    /** The courses store; its first save is held until a later one has stored course 2 at 75% (5 s at most), as a load's answer that comes late. */
    private class LateFirstSave(private val db: CoursesDatabase) : CoursesDatabase by db {
        private val saves = AtomicInteger()
        /**
         * Opened once, by the reload's save; a further countDown changes nothing.
         */
        private val reloaded = CountDownLatch(1)

        /**
         * The counter moves when saveCourses is called, not when its stream is subscribed. Call 0
         * returns a deferred stream; once subscribed, it blocks its thread on the latch for up to
         * 5 seconds, then saves. Every later call saves at once and opens the latch after storing
         * a list in which course 2 has progress 75. Example: the first load's save waits, the
         * reload saves 75 and releases the latch, and then the first save runs.
         */
        override fun saveCourses(courses: List<CourseEntity>): Observable<Unit> =
            if (saves.getAndIncrement() == 0) Observable.defer { reloaded.await(5, TimeUnit.SECONDS); db.saveCourses(courses) }
            else db.saveCourses(courses).doOnComplete { if (courses.any { it.id == 2 && it.getProgress() == 75 }) reloaded.countDown() }
    }

    @Test
    fun aReloadRedrawsTheRowsWhoseValuesChanged() {
        signIn()
        val koin = KoinContext.koinApplication.koin
        // Replaces the CourseListProvider binding with one whose repository writes through
        // LateFirstSave. This happens before start(), so the list created after it can get the new
        // binding.
        koin.declare<CourseListProvider>(CoursesRepositoryAdapter(DefaultCoursesRepository(koin.get(), LateFirstSave(koin.get()))))
        val activity = start()
        // Waits for the first progress value, 50%, to show before the server's value changes.
        assertTrue(longWait { find(activity.window.decorView, "50%") != null })
        @Suppress("UNCHECKED_CAST")
        (server.records("courses").single { (it["id"] as Number).toInt() == 2 } as MutableMap<String, Any?>)["completionPercentage"] = 75
        val list = activity.firstVisible<CourseListFragment>()!!
        list.loadCourses(first = false, reload = true)
        // Both conditions must hold: the row shows 75%, and loadingState has gone back to false.
        assertTrue("the row reads the stand-in's new progress", waitFor { find(activity.window.decorView, "75%") != null && list.viewModel.courseLoader.loadingState.value == false })
        // Reads course 2 from the real database; the test expects the held first save not to have
        // left its older value there.
        assertEquals("once every load has ended, the stored course keeps it", 75, koin.get<CoursesDatabase>().getCourseById(2).single().getProgress())
    }
}
