package app.discussion

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth2.TestRepository
import app.discussion.model.DiscussionSummary
import app.discussion.ui.DiscussionViewModel
import app.modules.AppModules
import app.schedulers.SchedulerProvider
import app.screen.factories.DiscussionScreen
import app.screen.factories.Route
import app.threading.Comment
import app.threading.Discussion
import app.ui.DurationFormatter
import app.ui.ImageLoader
import app.util.optional.Nullable
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator
import navigation.FragmentNavigator.NavOptions
import app.util2.Tracker
import app.model4.CourseProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.Profile
import java.lang.reflect.Proxy

private const val CONTAINER = 300

class ThreadHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }
}

/** The thread screen, opened through the app's navigator and modules: the topic and its reply show, and a like reaches the repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscussionThreadScreenTest {

    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    private val reply: Comment = fake { name, _ ->
        when (name) {
            "getId" -> 10
            "getParentId" -> 0
            "getTimestamp" -> 100
            "getReplyCount" -> 2
            "text" -> "A reply"
            else -> null
        }
    }

    private val topic: Discussion = object : Discussion by fake<Discussion>({ name, _ ->
        when (name) {
            "getId" -> 7
            "getTitle" -> "A topic"
            "text" -> "body"
            else -> null
        }
    }) {
        override var comments: List<Comment>? = listOf(reply)
        override val threads get() = super<Discussion>.threads
    }

    private val likes = mutableListOf<Pair<Any?, Any?>>()

    private val repository: TestRepository = fake { name, args ->
        when (name) {
            "getTestAttempts" -> Observable.just(Nullable(topic))
            "getScores" -> Observable.just(fake<Profile> { n, _ -> if (n == "getId") 1 else null })
            "setTestPassed" -> Observable.just(true).also { likes += args!![0] to args[1] }
            else -> null
        }
    }

    /** A plain Tracker: the app's reads the platform container. */
    private val tracker = object : Tracker {
        override fun trackScreen(course: course.model.Course) {}
        override fun trackEvent(category: String, action: Int, label: String) {}
        override fun setUserProperty(property: String, value: Any) {}
        override fun trackPurchase(course: CourseProgress, name: String) {}
        override fun trackError(message: String) {}
        override fun flush() {}
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theThreadShowsTheTopicAndItsReplyAndSendsALike() {
        val schedulers: SchedulerProvider = fake { name, _ -> if (name == "ui" || name == "main") AndroidSchedulers.mainThread() else Schedulers.trampoline() }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.modules + module {
                single { schedulers }
                single<Tracker> { tracker }
                single<ImageLoader> { fake { _, _ -> null } }
                single<DurationFormatter> { fake { _, _ -> "" } }
                viewModel { DiscussionViewModel(get(), get(), get(), repository) }
            })
        }
        val activity = Robolectric.buildActivity(ThreadHostActivity::class.java).setup().get()
        val navigator = GlobalContext.get().get<FragmentNavigator>().apply { attachToManager(activity, CONTAINER) }
        navigator.replaceFragment(BaseFragmentDescriptor(Route.DISCUSSION_SINGLE, DiscussionScreen(DiscussionSummary(topic))), NavOptions.Reset)
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.replies_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.likes_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Pair<Any?, Any?>>(10 to true), likes)
    }
}
