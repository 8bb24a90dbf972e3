/*
 * Builds the platform and app Koin containers on a Robolectric application and checks that their
 * definitions resolve. The first test sets KoinContext.koinApplication from PlatformModules and
 * reads each injector's lazy value. It then gives the platform event bus to Platform2 before
 * building the app container, which must serve that same instance. The second test builds the app
 * container twice to show that the AccessStateHolder's state outlives a container, and checks how
 * each state maps to a night mode. The third test runs under MainApplication, resolves a list of
 * types from the global container, and afterwards stops both containers.
 */
package app.modules

import android.content.ContentResolver
import androidx.appcompat.app.AppCompatDelegate
import app.access.AccessStateHolder
import app.access.UnitAccessState
import app.di.KoinContext
import app.platform.di.PlatformModules
import app.platform2.ContentResolverInjector
import app.platform2.DateUtilInjector
import app.platform2.EventBusInjector
import app.platform2.ProgressRepositoryInjector
import app.platform2.RemoteSourceInjector
import app.recorder.HtmlFormatter
import app.ui.ProgressController
import app.platform2.FileUtilInjector
import app.platform2.JsonProviderInjector
import app.platform2.KeyValueStoreInjector
import app.platform2.LogInjector
import app.platform2.Platform2
import app.platform2.SchedulersInjector
import app.platform2.TrackerInjector
import app.ui.Banner
import app.ui.DialogHost
import app.ui.MediaCapture
import com.ixnolor.android.core.platform.util.EventBus
import navigation.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import app.account.AccountViewModel
import app.course.ui.CourseDetailViewModel
import app.ilt.grade.UnitSessionsViewModel
import app.question.choice.ChoiceViewModel
import app.quiz.QuestionViewModel
import app.recorder.RecorderPresenter
import app.ui.DownloadStore
import app.ui.TextBinder
import app.ui.WebViewUtil
import com.ixnolor.android.MainApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import unit2.UnitContainerViewModel
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContainersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun platformInjectorsResolveFromThePlatformContainer() {
        // Assigned before any injector's lazyValue is read below, which is the order in which the
        // injectors are checked to resolve from this container.
        KoinContext.koinApplication = koinApplication {
            androidContext(app)
            modules(PlatformModules.modules)
        }
        // One event bus for the whole platform: the session actions and their posters share it.
        assertSame(EventBusInjector().lazyValue.value, EventBusInjector().lazyValue.value)
        assertSame(app.contentResolver, ContentResolverInjector().lazyValue.value as ContentResolver)
        // Only non-null is checked for these nine. Identity is asserted only for the event bus and
        // the content resolver.
        listOf(LogInjector().lazyValue, TrackerInjector().lazyValue, SchedulersInjector().lazyValue, FileUtilInjector().lazyValue,
            JsonProviderInjector().lazyValue, KeyValueStoreInjector().lazyValue, DateUtilInjector().lazyValue,
            RemoteSourceInjector().lazyValue, ProgressRepositoryInjector().lazyValue).forEach { assertNotNull(it.value) }
        // The app container serves the platform's event bus, so screens hear the session broadcasts.
        Platform2.eventBus = EventBusInjector().lazyValue.value
        val appKoin = koinApplication { androidContext(app); modules(AppModules.modules) }.koin
        assertSame(Platform2.eventBus, appKoin.get<EventBus>())
        // What MainActivity injects besides: the dialogs, the banners, the activity-result helper, the HTML
        // formatter; and what every screen's BaseFragment takes.
        assertSame(appKoin.get<DialogHost>(), appKoin.get<DialogHost>())
        listOf(appKoin.get<Banner.BannerFactory>(), appKoin.get<MediaCapture>(), appKoin.get<HtmlFormatter>(),
            appKoin.get<ProgressController>()).forEach { assertNotNull(it) }
    }

    @Test
    fun theChosenThemeOutlivesTheContainerAndGivesTheNightMode() {
        // Each call builds a fresh app container with its own instances. A state that carries from
        // the first container to the second must therefore be kept outside them.
        fun appKoin() = koinApplication { androidContext(app); modules(AppModules.modules) }.koin
        val first = appKoin()
        assertNotNull(first.get<FragmentNavigator>())
        // Before any setState in this test, the holder reports Locked, which maps to
        // MODE_NIGHT_FOLLOW_SYSTEM.
        assertEquals(UnitAccessState.Locked, first.get<AccessStateHolder>().getState())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, UnitAccessState.Locked.toCode())

        first.get<AccessStateHolder>().setState(UnitAccessState.Restricted)
        // Restricted, set through the first container, is read back by the second and maps to
        // MODE_NIGHT_YES; Open maps to MODE_NIGHT_NO.
        val state = appKoin().get<AccessStateHolder>().getState()
        assertEquals(UnitAccessState.Restricted, state)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, state.toCode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, UnitAccessState.Open.toCode())
    }

    @Test
    @Config(application = MainApplication::class)
    fun theDi3DefinitionsResolveInTheStartedContainers() {
        // MainApplication has started both containers; every di3 definition registered in them builds its type
        // (RecorderPresenter takes the recorder service's DownloadStore).
        val koin = GlobalContext.get()
        // The finally block stops the global container and closes KoinContext's application even
        // when an assertion fails, so neither is left running.
        try {
            val missing = listOf(WebViewUtil::class, TextBinder::class, DownloadStore::class, AccountViewModel::class,
                ChoiceViewModel::class, QuestionViewModel::class, CourseDetailViewModel::class, UnitContainerViewModel::class,
                UnitSessionsViewModel::class, RecorderPresenter::class)
                .mapNotNull { type -> runCatching { koin.get<Any>(type) }.exceptionOrNull()?.let { "${type.simpleName}: $it" } }
            assertEquals(emptyList<String>(), missing)
        } finally {
            stopKoin()
            KoinContext.koinApplication.close()
        }
    }
}
