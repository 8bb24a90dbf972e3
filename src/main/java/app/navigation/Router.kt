/*
 * Keeps a tree of routers, one per screen descriptor, and each router drives Cicerone navigation
 * through its own fragment manager once it is activated. A router is created or reused through
 * obtainChild and shown by switchTo. It can only navigate after activate attaches a navigator, and
 * a switch requested before that is held and replayed at that point. The companion keeps a strong
 * id map and an ordered list of live routers whose last entry is the current one. Its fragment
 * lifecycle callbacks activate routers as fragment views appear and publish resumed fragments.
 */
package app.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.screen.factories.Route
import navigation.FragmentDescriptor
import navigation.FragmentId
import navigation.FragmentSpec
import com.github.terrakok.cicerone.Cicerone
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import com.github.terrakok.cicerone.Router as CiceroneRouter

class Router(
    val screen: FragmentDescriptor,
    parentRef: WeakReference<Router>?,
    val navigatorHolder: Cicerone<CiceroneRouter>
) {
    val parentRef = parentRef
    val children = mutableMapOf<String, WeakReference<Router>>()
    var activeChildRef = WeakReference<Router>(null)
    var containerFragmentRef = WeakReference<ContainerFragment>(null)
    /**
     * Null until activate runs; switchTo treats null as not ready and defers the switch.
     */
    internal var transaction: SafeFragmentNavigator? = null
    /**
     * Only one deferred switch is kept; a second call before activation replaces it.
     */
    private var pendingParent: Router? = null
    private var pendingCallback: ((Router) -> Unit)? = null

    /**
     * Throws unless RouterRegistry.activityRef holds an activity; a deferred switch is replayed
     * once the navigator is set.
     */
    fun activate(fm: FragmentManager, containerId: Int) {
        val activity = activityRef.get()
            ?: error("No activity found when activating router ${screen.id}.")

        val navigator = SafeFragmentNavigator(activity, containerId, fm)
        // Hand the navigator to the command buffer, which replays the commands queued so far
        navigatorHolder.getNavigatorHolder().setNavigator(navigator)
        transaction = navigator
        val entry = pendingParent
        if (entry != null) {
            switchTo(entry, pendingCallback)
            pendingParent = null
            pendingCallback = null
        }
    }

    /**
     * The callback fires only after the switch, so a deferred call fires it later from activate.
     */
    fun switchTo(parent: Router, callback: ((Router) -> Unit)?) {
        val txn = transaction
        if (txn == null) {
            pendingParent = parent
            pendingCallback = callback
            return
        }

        // Only FragmentSpec screens other than FragmentScreen get a container; for any other
        // screen only the callback runs.
        if (screen is FragmentSpec && screen !is FragmentScreen) {
            val fm = txn.manager
            val containerId = screen.position
            val containerFragment = (parent.containerFragmentRef.get() ?: ContainerFragment().also {
                parent.containerFragmentRef = WeakReference(it)
            })
            val ft = fm.beginTransaction()

            if (!containerFragment.isAdded) {
                // Tagging with parent's screen id name lets findByTag map the container back to
                // that router.
                ft.add(containerId, containerFragment, parent.screen.id.name)
            }

            // Only the first visible fragment is hidden.
            fm.fragments.firstOrNull { it.isVisible }?.let {
                ft.hide(it)
            }

            ft.show(containerFragment)
            // The commit is synchronous, so the container's childFragmentManager is usable right
            // below.
            ft.commitNow()

            // The local containerFragment keeps the fragment reachable, so this reference still
            // resolves.
            val container = parent.containerFragmentRef.get()!!
            container.childFragmentManager.let {
                parent.activate(it, container.containerId)
                parent.register()
            }
        }

        callback?.invoke(parent)
    }

    /**
     * Falls back to the parent's manager, then to 0; with no own navigator and 2 entries in the
     * parent's manager, it returns 2.
     */
    fun getBackStackDepth(): Int {
        return transaction?.manager?.backStackEntryCount
            ?: parentRef?.get()?.transaction?.manager?.backStackEntryCount
            ?: 0
    }

    fun obtainChild(screen: FragmentDescriptor, callback: ((Router) -> Unit)?): Router {
        // A router already registered under this id name is reused and is not added to children
        // again.
        val child = RouterRegistry.findById(screen.id) ?: run {
            Router(
                screen = screen,
                parentRef = WeakReference(this),
                navigatorHolder = when (screen) {
                    is FragmentSpec -> Cicerone.create(CiceroneRouter())
                    else -> navigatorHolder
                }
            ).also {
                children[screen.id.name] = WeakReference(it)
                RouterRegistry.routersById[screen.id.name] = it
            }
        }

        switchTo(child, callback)
        return child
    }

    fun register() {
        // Only routers that are, or whose parent is, a FragmentSpec are tracked.
        if (screen !is FragmentSpec && parentRef?.get()?.screen !is FragmentSpec) {
            return
        }

        // Drops this router and any entry with the same parent screen id, so one router per parent
        // stays listed and the new one is last. When this router has no live parent, cleared and
        // parentless entries match too.
        liveRouters.removeAll { (it.get() == this) || (it.get()?.parentRef?.get()?.screen?.id == parentRef?.get()?.screen?.id) }
        liveRouters.add(WeakReference(this))
    }

    fun clearChildren() {
        // Depth-first; children whose references are cleared are skipped.
        children.forEach {
            val child = it.value.get() ?: return@forEach
            child.clearChildren()
            // The match is by identity, since Router does not override equals.
            routersById.entries.firstOrNull { it.value == child }?.key?.let { key ->
                routersById.remove(key)
            }
            liveRouters = liveRouters.filter { w -> w.get() != child }.toMutableList()
        }
        children.clear()
    }

    class FragmentScreen(
        id: String,
        val containerId: Int,
        val keepAlive: Boolean = false
    ) : FragmentSpec {
        override val fragmentFactory: () -> Fragment = DefaultFragmentFactory
        override val id: FragmentId = ScreenId(id)
        override val position: Int get() = containerId
        override val isVisible: Boolean get() = keepAlive

        class ScreenId(val screenName: String) : FragmentId {
            override val name: String get() = screenName
        }
    }

    companion object RouterRegistry {
        var activityRef = WeakReference<FragmentActivity>(null)
        /**
         * Starts with an empty reference, so subscribers get a value before any fragment resumes.
         */
        val pendingFragments = BehaviorSubject.createDefault(WeakReference<Fragment>(null))
        val lifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                if (fragment is ContainerFragment) return
                // While the activity is resumed, a fragment whose router has a FragmentSpec parent
                // is published only if its tag is the parent's active child id, and the back stack
                // check is skipped.
                if (activityRef.get()?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                    val router = findByTag(fragment)
                    val parent = router?.parentRef?.get()
                    if (parent != null && parent.screen is FragmentSpec) {
                        if (fragment.tag == parent.activeChildRef.get()?.screen?.id?.name) {
                            pendingFragments.onNext(WeakReference(fragment))
                        }
                        return
                    }
                }
                // Otherwise the fragment is published when its tag names a back stack entry of its
                // parent fragment's child manager.
                if (fragment.parentFragment?.childFragmentManager?.backStackEntryCount?.let { count ->
                        (0 until count).any { fragment.tag == fragment.parentFragment?.childFragmentManager?.getBackStackEntryAt(it)?.name }
                    } == true) {
                    pendingFragments.onNext(WeakReference(fragment))
                }
            }

            override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, v: View, savedInstanceState: Bundle?) {
                // Only top-level fragments start the walk, because attachFragment recurses into
                // child fragments itself.
                if (fragment.parentFragment != null) return
                attachFragment(fragment)
            }
        }
        var liveRouters = mutableListOf<WeakReference<Router>>()
        val routersById = mutableMapOf<String, Router>()

        fun attachFragment(fragment: Fragment) {
            findByTag(fragment)?.let {
                if (it.screen is FragmentSpec) {
                    it.activate(fragment.childFragmentManager, (it.screen as FragmentSpec).position)
                }
            }
            if (fragment is ContainerFragment) {
                findByTag(fragment)?.let {
                    it.containerFragmentRef = WeakReference(fragment)
                    // Only the router that is its parent's active child is activated and registered.
                    if (it.parentRef?.get()?.activeChildRef?.get() == it) {
                        it.activate(fragment.childFragmentManager, fragment.containerId)
                        it.register()
                    }
                }
            }
            fragment.childFragmentManager.fragments.forEach { attachFragment(it) }
        }

        fun getLastRouter(): Router? {
            // Prunes cleared references first, so this returns the last registered live router, or
            // null.
            liveRouters = liveRouters.filter { it.get() != null }.toMutableList()
            return liveRouters.lastOrNull()?.get()
        }

        fun findById(id: FragmentId): Router? {
            return routersById[id.name]
        }

        fun findByTag(fragment: Fragment): Router? {
            // An untagged fragment, or a tag that Route.valueOf throws on, yields null.
            val tag = fragment.tag ?: return null
            val route = try {
                Route.valueOf(tag)
            } catch (e: Throwable) {
                return null
            }
            return findById(route)
        }
    }
}
