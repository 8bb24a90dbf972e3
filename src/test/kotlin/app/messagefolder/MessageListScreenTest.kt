package app.messagefolder

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiV2Service
import app.di.KoinContext
import app.modules.AppModules
import app.platform.di.PlatformModules
import app.platform2.EventBusInjector
import app.platform2.Platform2
import app.platform2.SchedulersInjector
import app.platform2.TrackerInjector
import app.repository.signedInApi
import app.screen.factories.Route
import com.ixnolor.android.application.R
import io.realm.Realm
import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.io.File

/** The messages screen, opened through the app's navigator and modules, lists the learner's inbox from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageListScreenTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = 100 })
        }
    }

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun tearDown() {
        stopKoin()
        KoinContext.koinApplication.close()
    }

    @Test
    fun theInboxTabListsTheLearnersMessages() {
        val app = RuntimeEnvironment.getApplication()
        Realm.init(app)
        val api = signedInApi(server, "key_value_store")
        // No container module serves the API service yet: the signed-in one stands for it.
        KoinContext.koinApplication.modules(PlatformModules.modules + module { single<ApiV2Service> { api } })
        Platform2.crashLog = TrackerInjector().lazyValue.value
        Platform2.schedulers = SchedulersInjector().lazyValue.value
        Platform2.eventBus = EventBusInjector().lazyValue.value
        startKoin { androidContext(app); modules(AppModules.modules) }
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val navigator = GlobalContext.get().get<FragmentNavigator>()
        navigator.attachToManager(activity, 100)
        navigator.replaceFragment(BaseFragmentDescriptor(Route.MESSAGES) { MessageListFragment() }, FragmentNavigator.NavOptions.Reset)

        fun titles(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text_title).text.toString() }
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (titles().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(setOf("Welcome", "Workshop"), titles().toSet())
    }
}
