package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.mapper.ModelMapper
import navigation.FragmentDescriptor
import navigation.FragmentNavigator
import navigation.FragmentSpec
import navigation.ResultSubscription
import v1.a_2
import v1.d_2
import v1.g_2
import v1.i_2
import v1.j_2
import v1.k_2
import v1.m_2
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class FragmentRouterImpl : FragmentNavigator {
    var routers: WeakHashMap<FragmentActivity, Router>? = null

    override fun attachToManager(activity: FragmentActivity, containerId: Int) {
        val registry = Router.registry
        // The activity's class name is the root router's id, so a recreated activity of the same
        // class reuses its existing root router.
        val id = activity::class.toString()
        var router = registry.rootRouters[id]
        // Updated on every attach, even when the router is reused, so the registry always points
        // at the newest activity.
        registry.activityRef = WeakReference(activity)
        if (router == null) {
            router = Router(Router.RootScreen(id, containerId), null, d_2(m_2(), null))
            // Keep the routers that are still alive and register the new root router
            val liveRouters = registry.allRouters.filter { reference ->
                reference.get() != null || reference.get()?.screen?.id?.name == id
            }.toMutableList()
            registry.allRouters = liveRouters
            liveRouters.add(WeakReference(router))
            registry.rootRouters[id] = router
        }
        val activityRouters = WeakHashMap<FragmentActivity, Router>()
        activityRouters[activity] = router
        val lifecycleCallbacks = registry.lifecycleCallbacks
        // Unregistering first keeps repeated attaches from registering the same callbacks twice;
        // true also delivers events from nested child fragment managers.
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, true)
        router.setupNavigator(activity.supportFragmentManager, containerId)
        // Registers a fragment already on top of the manager, if there is one.
        val fragment = activity.supportFragmentManager.fragments.lastOrNull()
        if (fragment != null) {
            registry.attachFragment(fragment)
        }
        // Replaced on each attach, so the map holds at most one entry: the most recently attached
        // activity's router.
        routers = activityRouters
    }

    override fun pushFragment(
        screen: FragmentDescriptor,
        parent: FragmentNavigator.NavOptions
    ) {
        // When no router matches the options, nothing happens.
        val router = findRouter(parent) ?: return
        router.obtainChild(screen, null)
        router.navigatorHolder.a.a(g_2(ModelMapper.toDisplayModel(screen)))
    }

    override fun showFragment(parent: FragmentSpec, childScreen: FragmentDescriptor) {
        val parentRouter = Router.registry.findById(parent.id)
        // An unknown parent id throws IllegalStateException instead of being ignored.
        checkNotNull(parentRouter) {
            "Tried to add child router '${childScreen.id}' but could not find parent router '${parent.id}'."
        }
        parentRouter.obtainChild(childScreen) { childRouter ->
            parentRouter.activeChildRef = WeakReference(childRouter)
            val childFragment = childRouter.containerRef.get()
            if (childFragment != null) {
                // The container is empty: put the child screen's fragment into it
                if (childFragment.childFragmentManager.fragments.lastOrNull() == null) {
                    val transaction = androidx.fragment.app.b_2(childFragment.childFragmentManager)
                    transaction.j(
                        childFragment.containerId,
                        childScreen.fragmentFactory() as Fragment,
                        childScreen.id.name,
                        1
                    )
                    transaction.h()
                }
                // The child's top fragment is pushed to backStack, which backStackFlow exposes.
                val fragment = childRouter.navigator?.e?.fragments?.lastOrNull()
                if (fragment != null) {
                    Router.registry.backStack.b(WeakReference(fragment))
                }
            }
        }
    }

    override fun replaceFragment(screen: FragmentDescriptor, parent: FragmentNavigator.NavOptions) {
        val router = findRouter(parent) ?: return
        // Existing children are cleared first so the new child is the only one left to activate.
        router.clearChildren()
        val childRouter = router.obtainChild(screen, null)
        router.navigatorHolder.a.a(i_2(ModelMapper.toDisplayModel(screen)))
        childRouter.activate()
    }

    override fun replaceFragments(
        screens: Array<FragmentDescriptor>,
        parent: FragmentNavigator.NavOptions
    ) {
        val appScreens = screens.map {
            ModelMapper.toDisplayModel(it)
        }.toTypedArray()
        findContainer(parent)?.a(*appScreens.map { g_2(it) }.toTypedArray())
    }

    override fun popTo(parent: FragmentNavigator.NavOptions) {
        var router = findRouter(parent)
        val screen = router?.screen
        // A non-root FragmentSpec keeps one entry as its own base. It pops locally only above one
        // entry, while other screens pop above zero.
        val minBackStackSize = if (screen is FragmentSpec && screen !is Router.RootScreen) 1 else 0
        if ((router?.backStackSize() ?: 0) > minBackStackSize) {
            router?.navigatorHolder?.a?.a(a_2())
            return
        }
        val parentRouter = router?.parentRef?.get()
        val parentScreen = parentRouter?.screen
        if (parentScreen != null && parentScreen is FragmentSpec) {
            // Switch back to the first child before leaving the parent screen
            if (parentScreen.returnsToFirstChild) {
                val firstChild = parentRouter?.childRefs?.values?.firstOrNull()?.get()
                if (firstChild != null) {
                    val activeId = parentRouter?.activeChildRef?.get()?.screen?.id
                    if (activeId != firstChild.screen.id) {
                        showFragment(parentScreen, firstChild.screen)
                        return
                    }
                }
            }
        }
        // Climbs while the parent is a FragmentSpec and this router holds fewer than two entries,
        // meaning it has nothing of its own to pop.
        while (router != null) {
            if (router.parentRef?.get()?.screen !is FragmentSpec || router.backStackSize() >= 2) {
                break
            }
            router = router.parentRef?.get()
        }
        if (router?.parentRef?.get() == null) {
            // Nothing left to pop: move the app to the background
            Router.registry.activityRef.get()?.moveTaskToBack(true)
            return
        }
        router?.navigatorHolder?.a?.a(a_2())
    }

    override fun clearBackStack() {
        Router.registry.lastRouter?.navigatorHolder?.let { it.a.a?.a = null }
    }

    override fun observeResult(key: String, observer: (Any) -> Unit): ResultSubscription {
        val container = findContainer(FragmentNavigator.NavOptions.DefaultNavOptions)
        // With no container, the returned subscription holds a null handler.
        val subscription: k_2? = if (container == null) {
            null
        } else {
            val resultWire = container.b
            resultWire.a[key] = j_2(observer)
            qb.b_2(resultWire, key)
        }
        return object : ResultSubscription {
            val handler: k_2? = subscription
        }
    }

    override fun putArgument(key: String, bundle: Any) {
        val container = findContainer(FragmentNavigator.NavOptions.DefaultNavOptions) ?: return
        // remove means each registered observer receives at most one argument for its key; unknown
        // keys are ignored.
        container.b.a.remove(key)?.a(bundle)
    }

    override val backStackFlow: kl.j_2<WeakReference<Fragment>>
        get() = Router.registry.backStack.u()

    fun findRouter(parent: FragmentNavigator.NavOptions): Router? = when (parent) {
        is FragmentNavigator.NavOptions.ScreenNavOptions -> Router.registry.findById(parent.name)
        // Router of the last attached activity, or null before any attach.
        FragmentNavigator.NavOptions.DefaultNavOptions -> routers?.values?.firstOrNull()
        FragmentNavigator.NavOptions.SingleTopNavOptions -> Router.registry.lastRouter
    }

    fun findContainer(parent: FragmentNavigator.NavOptions): m_2? = findRouter(parent)?.navigatorHolder?.a
}
