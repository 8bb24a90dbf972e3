/*
 * Drives FragmentRouterImpl against a Robolectric FragmentActivity whose only view is a container
 * with id MAIN_CONTAINER, and checks the fragments by their tags. After each navigator call, the
 * tests idle the main looper so that any posted fragment transactions have run before the managers
 * are read. The tabs screen is a TabsHostFragment whose view is the TABS_CONTAINER where tab
 * fragments are shown. A push made while a tab is active lands in that tab fragment's own child
 * manager, in the container with id 1. A second test checks that a result delivered through
 * putArgument reaches its observeResult callback only once.
 */
package app.navigation

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.screen.factories.Route
import navigation.BaseFragmentDescriptor
import navigation.DefaultFragmentSpec
import navigation.FragmentNavigator.NavOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * View ids set in code: the activity's root and the tabs host's view. TABS_CONTAINER is also given
 * to the tabs spec as the container its tabs go in.
 */
private const val MAIN_CONTAINER = 100
private const val TABS_CONTAINER = 200

class HostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = MAIN_CONTAINER })
    }
}

class TabsHostFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(requireContext()).apply { id = TABS_CONTAINER }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentRouterImplTest {
    /**
     * setup() carries the activity through create, start and resume, so the navigator can commit
     * transactions to its manager.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val navigator = FragmentRouterImpl().apply { attachToManager(activity, MAIN_CONTAINER) }
    private val tabs = DefaultFragmentSpec(Route.MAIN_TABS, { TabsHostFragment() }, TABS_CONTAINER)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun screen(route: Route) = BaseFragmentDescriptor(route) { Fragment() }
    private fun topTag() = activity.supportFragmentManager.findFragmentById(MAIN_CONTAINER)?.tag
    /**
     * Tags are route names, as the assertions on LOGIN and MAIN_TABS expect. The !! fails the test
     * if the tabs screen is not in the manager.
     */
    private fun tabsFm() = activity.supportFragmentManager.findFragmentByTag("MAIN_TABS")!!.childFragmentManager
    /**
     * single throws unless exactly one tab fragment is visible, so this also checks that showing a
     * tab hides the others.
     */
    private fun visibleTab() = tabsFm().fragments.single { it.isVisible }.tag

    @Test
    fun pushesReplacesGoesBackAndSwitchesTabs() {
        navigator.replaceFragment(screen(Route.LOGIN), NavOptions.Reset)
        idle()
        assertEquals("LOGIN", topTag())

        navigator.pushFragment(screen(Route.FORGOT_PASSWORD))
        idle()
        assertEquals("FORGOT_PASSWORD", topTag())
        navigator.popTo()
        idle()
        assertEquals("LOGIN", topTag())

        navigator.replaceFragment(tabs, NavOptions.Reset)
        idle()
        assertEquals("MAIN_TABS", topTag())
        // Reset leaves no back stack entries, so the earlier LOGIN screen cannot be reached by
        // going back.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        navigator.showFragment(tabs, screen(Route.COURSE_LIST))
        idle()
        // Showing PROFILE after COURSE_LIST keeps both in the tabs' manager, with only PROFILE
        // visible.
        navigator.showFragment(tabs, screen(Route.PROFILE))
        idle()
        assertEquals("PROFILE", visibleTab())

        // A push lands in the active tab's own container and a pop takes it off again.
        navigator.pushFragment(screen(Route.COURSE_DETAILS))
        idle()
        val profileFm = tabsFm().findFragmentByTag("PROFILE")!!.childFragmentManager
        assertEquals("COURSE_DETAILS", profileFm.findFragmentById(1)?.tag)
        navigator.popTo()
        idle()
        assertEquals("PROFILE", profileFm.findFragmentById(1)?.tag)

        // Back at a tab's root returns to the first tab before leaving the tabs.
        navigator.popTo()
        idle()
        assertEquals("COURSE_LIST", visibleTab())
        // The first value of backStackFlow is the entry now on top. The activity is still open
        // because this pop stayed within the tabs.
        assertEquals("COURSE_LIST", navigator.backStackFlow.blockingFirst().get()?.tag)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aResultReachesItsObserverOnce() {
        val received = mutableListOf<Any>()
        navigator.observeResult("key") { received.add(it) }
        navigator.putArgument("other", 1)
        navigator.putArgument("key", 2)
        navigator.putArgument("key", 3)
        // Only 2 arrives: "other" does not match the observed key, and the later 3 comes after the
        // observer has already fired once.
        assertEquals(listOf<Any>(2), received)
    }
}
