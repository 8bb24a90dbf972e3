/*
 * Checks the order of posts the discussion screen emits for a topic. It builds the topic and its
 * comments from dynamic-proxy fakes and hands the view model a repository that returns that topic.
 * It then fires one reload through postsPipe and reads the single list of ids it emits. The
 * schedulers run everything on the calling thread, so that list is ready as soon as the trigger is
 * bound. Koin's shared application is replaced before the tracker is made.
 */
package app.discussion

import app.auth2.TestRepository
import app.discussion.model.DiscussionSummary
import app.discussion.ui.DiscussionViewModel
import app.discussion.ui.DiscussionViewModel.RefreshParams
import app.discussion.ui.DiscussionViewModel.SortOrder
import app.schedulers.SchedulerProvider
import app.threading.Comment
import app.threading.Discussion
import app.util.optional.Nullable
import app.util2.Tracker
import app.di.KoinContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import app.model4.CourseProgress
import course.model.Course
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.Profile
import java.lang.reflect.Proxy

/** A topic's thread as the discussion screen lists it: the topic, then each thread's comments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscussionThreadTest {

    /**
     * Any interface method answers whatever the lambda returns for its name and arguments. Every
     * name the lambda doesn't match gets null.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    /** A comment with its parent (0: it starts a thread), time and likes. */
    private fun comment(id: Int, parent: Int, timestamp: Int, likes: Int): Comment = fake { name, _ ->
        when (name) {
            "getId" -> id
            "getParentId" -> parent
            "getTimestamp" -> timestamp
            "getReplyCount" -> likes
            else -> null
        }
    }

    /**
     * There are three threads: 10 (time 100, 5 likes) with its reply 11 (time 400), 20 (time 300,
     * 1 like) and 30 (time 200, 9 likes). Likes are given through getReplyCount.
     */
    private val comments = listOf(
        comment(10, 0, timestamp = 100, likes = 5),
        comment(11, 10, timestamp = 400, likes = 0),
        comment(20, 0, timestamp = 300, likes = 1),
        comment(30, 0, timestamp = 200, likes = 9)
    )

    /**
     * Delegation with by would forward threads to the proxy, which answers null. Overriding it
     * with super<Discussion>.threads runs the interface's own body on this object instead. That
     * object holds the comments list in a settable property.
     */
    private val topic: Discussion = object : Discussion by fake<Discussion>({ name, _ ->
        when (name) {
            "getId" -> 7
            "text" -> "body"
            else -> null
        }
    }) {
        override var comments: List<Comment>? = this@DiscussionThreadTest.comments
        override val threads get() = super<Discussion>.threads
    }

    /**
     * getTestAttempts yields the topic wrapped in Nullable, and getScores yields a profile whose
     * getId is 1. Every other repository call returns null.
     */
    private val repository: TestRepository = fake { name, _ ->
        when (name) {
            "getTestAttempts" -> Observable.just(Nullable(topic))
            "getScores" -> Observable.just(fake<Profile> { n, _ -> if (n == "getId") 1 else null })
            else -> null
        }
    }

    /**
     * A plain Tracker. Making one initialises the interface (it has default methods), whose companion looks the app's
     * Tracker up in the app's container: one holding this tracker stands there while it is made.
     */
    private val tracker: Tracker = run {
        KoinContext.koinApplication = koinApplication { modules(module { single<Tracker> { PlainTracker() } }) }
        PlainTracker()
    }

    private class PlainTracker : Tracker {
        override fun trackScreen(course: Course) {}
        override fun trackEvent(category: String, action: Int, label: String) {}
        override fun setUserProperty(property: String, value: Any) {}
        override fun trackPurchase(course: CourseProgress, name: String) {}
        override fun trackError(message: String) {}
        override fun setUser(domain: String?, id: Int, username: String) {}
        override fun flush() {}
    }

    /**
     * Every scheduler the provider hands out is trampoline, so subscriptions run synchronously on
     * the test thread.
     */
    private val schedulers: SchedulerProvider = fake { _, _ -> Schedulers.trampoline() }

    private fun thread(sort: SortOrder): List<Int> {
        // Each call builds a fresh view model, so the two sort orders share no state. Its third
        // dependency is a fake that answers null to everything.
        val viewModel = DiscussionViewModel(tracker, schedulers, fake { _, _ -> null }, repository)
        viewModel.state.discussion = DiscussionSummary(topic)
        // The test observer is attached before the trigger is bound, so it is already subscribed
        // when the reload emits.
        val shown = viewModel.postsPipe.output.test()
        viewModel.postsPipe.bindTrigger(Observable.just(RefreshParams(reload = true, sort = sort)))
        // single() fails unless the reload produced exactly one list.
        return shown.values().single().map { it.viewModel.id }
    }

    @Test
    fun topicStaysOnTopAndThreadsKeepTheirCommentsTogether() {
        // The topic, id 7, comes first. Threads follow newest first by start time: 20, 30, 10.
        // Reply 11 stays right after 10 even though its time, 400, is the latest of all.
        assertEquals(listOf(7, 20, 30, 10, 11), thread(SortOrder.Recent))
        // Threads ordered by likes are 30 (9), 10 (5) and 20 (1), with reply 11 still directly
        // after its parent.
        assertEquals(listOf(7, 30, 10, 11, 20), thread(SortOrder.MostLikes))
    }
}
