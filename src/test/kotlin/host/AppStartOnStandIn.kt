package host

import android.os.Looper
import androidx.core.content.FileProvider
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.awaitOnMain
import app.api.requestThroughContainer
import app.auth2.LoginResult
import app.access.AccessStatusProvider
import app.access.impl.AccessStatusProviderImpl
import app.di.KoinContext
import app.navigation.Router
import app.screen.factories.Route
import app.screen.factories.ScreenFactory
import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator
import unit2.UnitContainerFragment
import app.download.DownloadInfo
import downloading.ContentDownloader
import app.network.UrlSource
import app.network2.NetworkParameters
import app.platform2.Platform2
import app.repository.pointAtStandIn
import com.ixnolor.android.core.application.ui.MainActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.io.File
import unit.UnitController

/** A copy of the stand-in's seed with the first [text] in it replaced by [replacement], deleted when the tests end. */
fun seedWith(text: String, replacement: String): File = File.createTempFile("seed", ".json").apply {
    writeText(File("stubs/data/seed.json").readText().replaceFirst(text, replacement))
    deleteOnExit()
}

/**
 * A test of the app as it starts from its manifest (MainApplication fills its containers, then MainActivity), with
 * its settings pointed at the server stand-in [server]; the containers are closed after each test.
 */
abstract class AppStartOnStandIn {
    /** The data the stand-in starts from; a test may give its own. */
    protected open val seed get() = File("stubs/data/seed.json")

    /** The server stand-in, started from [seed] for each test and stopped after it. */
    protected lateinit var server: StandInServer

    /** What went uncaught on the main thread (on a device it ends the app): the test fails on it. */
    private val uncaught = ArrayList<Throwable>()

    @Before
    fun pointAtTheStandIn() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }
        server = StandInServer(seed).start()
        pointAtStandIn(server)
        // a fresh install: nothing stored by an earlier test of this process, in the app's store or the last one used
        Realm.init(RuntimeEnvironment.getApplication())
        listOfNotNull(Realm.getDefaultConfiguration(), RealmConfiguration.Builder().build()).forEach { Realm.deleteRealm(it) }
        resetProcessState()
    }

    /**
     * The process-wide state that an earlier test of this JVM left, or that this one leaves to the next, starts over:
     * the navigator's routers, the app's cached screen states, the signed-in user's admin flag, the rotation lock,
     * whether the session's messages were fetched, the file provider's folders (each test's app has its own).
     */
    private fun resetProcessState() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Router.RouterRegistry.routersById.clear()
        Router.RouterRegistry.liveRouters.clear()
        (AccessStatusProvider.DEFAULT_IMPL as AccessStatusProviderImpl).apply {
            cachedStates = null
            userIsAdmin = false
            rotationEnabled = false
        }
        Platform2.clearRefreshFlag()
    }

    @After
    fun closeTheContainers() {
        // the next test is a new process: this one's local web server stops for good (the process lifecycle would
        // restart it)
        GlobalContext.getOrNull()?.getOrNull<UrlSource>()?.stop()
        // nor does its downloads queue start anything again: a download that fails once the stand-in stops is started
        // again at once, and again, with the stopped stand-in's address, over the stored downloads of the next test
        KoinContext.koinApplication.koin.getOrNull<ContentDownloader>()?.pause()
        stopKoin()
        KoinContext.koinApplication.close()
        resetProcessState()
        server.stop()
        Thread.currentThread().uncaughtExceptionHandler = null
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught on the main thread", it) }
    }

    protected fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Signs in as the app does it, before MainActivity starts: the organisation's domain as the domain map names it
     * (looked up through the configured domain's runner, as before anyone types a domain), then the credentials
     * through the platform's user session, which keeps the server's session. [start] then opens the main tabs.
     */
    protected fun signIn(domain: String = "academy", username: String = "learner", password: String = "learn123") {
        val koin = KoinContext.koinApplication.koin
        val parameters = koin.get<NetworkParameters>()
        parameters.setDomain(koin.get<DownloadInfo>().source)
        parameters.setDomain(requestThroughContainer { it.getDomainMap(koin.get<DownloadInfo>().domainMapUrl, domain) }.data!!.url)
        assertEquals(LoginResult.LoginCancelled, awaitOnMain(koin.get<UnitController>().loadNext(username, password)))
    }

    /** Lets the main looper and the app's background requests run until [done] holds (or 20 s pass). */
    protected fun waitFor(done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The app's first screens take long on a loaded machine: up to a minute. */
    protected fun longWait(done: () -> Boolean) = waitFor(done) || waitFor(done) || waitFor(done)

    /** The text view on screen under [v] that shows [text]. */
    protected fun find(v: View, text: String): TextView? =
        if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** The clickable view (or parent) showing [text] in [root], once it shows. */
    protected fun clickable(root: View?, text: String): View? {
        var v: View? = root?.let { find(it, text) }
        while (v != null && !v.isClickable) v = v.parent as? View
        return v
    }

    /** Taps the view showing [text] (or its nearest clickable parent), as a user does. */
    protected fun MainActivity.tapText(text: String) {
        clickable(window.decorView, text)!!.performClick()
        longWait { true }
    }

    /** Signs in, starts the app and opens unit [unitId] of course [courseId] as the units tab does. */
    protected fun openUnit(courseId: Int, unitId: Int): MainActivity {
        signIn()
        val activity = start()
        GlobalContext.get().get<FragmentNavigator>()
            .pushFragment(BaseFragmentDescriptor(Route.COURSE_UNIT, ScreenFactory(courseId, unitId)))
        return activity
    }

    /** The content that the player's page of unit [unitId] shows, once it shows one. */
    protected fun MainActivity.contentOf(unitId: Int): app.timer.UnitFragment? = allFragments()
        .filterIsInstance<UnitContainerFragment>().firstOrNull { it.viewModel.state.unit?.id == unitId }
        ?.childFragmentManager?.fragments?.filterIsInstance<app.timer.UnitFragment>()?.firstOrNull { it.view != null }

    /** Every fragment in the activity, each one before the fragments it holds. */
    protected fun MainActivity.allFragments(): List<Fragment> {
        fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }
        return supportFragmentManager.fragments.flatMap { it.withChildren() }
    }

    /** The last fragment of type [T] that is resumed with its view. */
    protected inline fun <reified T : Fragment> MainActivity.shown(): T? =
        allFragments().filterIsInstance<T>().lastOrNull { it.isResumed && it.view != null }

    /** The tag of the screen on top (the navigator tags each screen with its route). */
    protected fun MainActivity.topTag() = supportFragmentManager.fragments.lastOrNull { it.isVisible }?.tag

    protected fun MainActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    protected fun MainActivity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
