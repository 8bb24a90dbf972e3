/*
 * Drives SearchStore with every collaborator built from java.lang.reflect.Proxy, so each interface
 * call is answered by a lambda chosen by the method's name. The catalog proxy records each query
 * given to searchCourses. It serves the recent searches from getBadges, and updateTags replaces
 * them, so a test can read both what the store asked for and what it stored. Every scheduler comes
 * back as trampoline, so each bound trigger runs to completion before bindTrigger returns and the
 * assertions can follow it directly.
 */
package app.search

import app.auth2.CatalogRepository
import app.auth2.LessonRepository
import app.auth2.UnifiedSearchUnitResult
import app.download.DownloadContext
import app.download.DownloadEntry
import app.model4.CourseProgress
import app.schedulers.SchedulerProvider
import app.search.items.SearchItem
import app.util2.Tracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import model.Course
import org.junit.Assert.assertEquals
import org.junit.Test
import app.di.KoinContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The search screen's store: what a query finds, and the recent searches kept and dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchStoreTest {

    /**
     * Returns an instance of interface T whose every call goes to answer with the method name and
     * its arguments. The arguments are null for a call that takes none. Only interfaces can be
     * built this way, since Proxy cannot subclass a class.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    /**
     * Only getId is answered, with 3, and every other call returns null.
     */
    private val course: Course = fake { name, _ -> if (name == "getId") 3 else null }
    /**
     * The unit's id, 30, differs from the course's 3, so the first test can tell units (items)
     * from courses (results).
     */
    private val unit = UnifiedSearchUnitResult(fake { name, _ -> if (name == "getId") 30 else null }, course)

    /**
     * A var because the updateTags answer replaces the whole list; getBadges reads it again on
     * each call, so a removal shows in the next offer.
     */
    private var recent = mutableListOf("alpha", "beta")
    /**
     * Gets the first argument of each searchCourses call, in call order.
     */
    private val asked = mutableListOf<Any?>()

    /**
     * Wraps one recent query as a DownloadEntry with the text as both id and title; context is the
     * first DownloadContext constant, so that enum needs at least one.
     */
    private fun entry(text: String): DownloadEntry = object : DownloadEntry {
        override val id = text
        override val title = text
        override val timestamp = 0
        override val context = DownloadContext.values().first()
    }

    private val catalog: CatalogRepository = fake { name, args ->
        when (name) {
            "searchCourses" -> Observable.just(Pair(mutableListOf(course), mutableListOf(unit))).also { asked += args!![0] }
            "getBadges" -> Observable.just(recent.map { entry(it) }.toMutableList())
            "updateTags" -> Observable.just(true).also { recent = (args!![0] as List<*>).map { it as String }.toMutableList() }
            else -> null
        }
    }

    /**
     * An init block runs in textual order with the property initializers, so the container is in
     * place before tracker and store below are built and before Tracker's companion first looks
     * for it.
     */
    init {
        // Tracker's companion takes the app's tracker from the app's container when Tracker is first loaded.
        KoinContext.koinApplication = koinApplication { modules(module { single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker } }) }
    }

    /**
     * Handed to the store directly; every call does nothing.
     */
    private val tracker = object : Tracker {
        override fun trackScreen(course: course.model.Course) {}
        override fun trackEvent(category: String, action: Int, label: String) {}
        override fun setUserProperty(property: String, value: Any) {}
        override fun trackPurchase(course: CourseProgress, name: String) {}
        override fun trackError(message: String) {}
        override fun setUser(domain: String?, id: Int, username: String) {}
        override fun flush() {}
    }

    /**
     * Positional: the second and fifth arguments answer null to every call, and the third returns
     * trampoline for any scheduler asked of it.
     */
    private val store = SearchStore(tracker, fake { _, _ -> null }, fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }, catalog, fake<LessonRepository> { _, _ -> null })

    @Test
    fun aQueryFindsCoursesAndUnitsAndBecomesTheQueryTheTabsSearch() {
        // Both test observers subscribe before the trigger is bound, because with trampoline the
        // values arrive during bindTrigger itself.
        val changes = store.settings.changes.test()
        val found = store.searchCount.output.test()
        // The text "alg" reaches searchCourses as its first argument, and the same text becomes
        // the settings change.
        store.searchCount.bindTrigger(Observable.just(SearchStore.Params("alg", 1)))
        assertEquals(listOf<Any?>("alg"), asked)
        val snapshot = found.values().single()
        assertEquals(listOf(30), snapshot.items.map { it.unit.id })
        assertEquals(listOf(3), snapshot.results.map { it.id })
        assertEquals(listOf("alg"), changes.values())
    }

    @Test
    fun aRecentSearchIsOfferedUntilItIsRemoved() {
        // First offer lists both stored queries; removing "alpha" through listSize goes out as
        // updateTags, which rewrites recent to ["beta"] before the second offer reads it.
        val offered = store.tabCounts.output.test()
        store.tabCounts.bindTrigger(Observable.just(Unit))
        store.listSize.bindTrigger(Observable.just(SearchItem.RecentQuery("alpha")))
        store.tabCounts.bindTrigger(Observable.just(Unit))
        assertEquals(listOf(listOf("alpha", "beta"), listOf("beta")), offered.values())
    }
}
