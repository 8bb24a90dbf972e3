/*
 * Routes fragment navigation through a tree of Router objects, each wrapping a Cicerone router and
 * kept in the shared Router.RouterRegistry. attachToManager must run first: it finds or creates
 * the root router for the activity class, registers lifecycle callbacks and activates the router
 * on the activity's fragment manager. Later calls resolve a router from NavOptions through
 * findRouter and issue Cicerone commands on it, while showFragment switches a parent router's
 * active child. Fragments that become current are published on the registry's pendingFragments
 * subject, which backStackFlow exposes.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.ResultListener
import com.github.terrakok.cicerone.ResultListenerHandler
import com.github.terrakok.cicerone.androidx.FragmentScreen
import navigation.FragmentDescriptor
import navigation.FragmentNavigator
import navigation.FragmentSpec
import navigation.ResultSubscription
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import com.github.terrakok.cicerone.Router as CiceroneRouter

class FragmentRouterImpl : FragmentNavigator {
    /**
     * Each attachToManager call rebuilds this map with only the latest activity, so
     * DefaultNavOptions resolves to that activity's root router; it is null until the first
     * attach.
     */
    var routers: WeakHashMap<FragmentActivity, Router>? = null

    override fun attachToManager(activity: FragmentActivity, containerId: Int) {
        val registry = Router.RouterRegistry
        // The activity class name keys the root router, so a new instance of the same activity
        // class reuses the existing router and its back stack.
        val id = activity::class.toString()
        var router = registry.routersById[id]
        registry.activityRef = WeakReference(activity)
        if (router == null) {
            router = Router(Router.FragmentScreen(id, containerId), null, Cicerone.create(CiceroneRouter()))
            // Keep the routers that are still alive and register the new root router
            val liveRouters = registry.liveRouters.filter { reference ->
                reference.get() != null || reference.get()?.screen?.id?.name == id
            }.toMutableList()
            registry.liveRouters = liveRouters
            liveRouters.add(WeakReference(router))
            registry.routersById[id] = router
        }
        val activityRouters = WeakHashMap<FragmentActivity, Router>()
        activityRouters[activity] = router
        val lifecycleCallbacks = registry.lifecycleCallbacks
        // Unregistering first means repeated attaches to the same manager keep one registration;
        // true extends the callbacks to fragments in nested child managers.
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, true)
        router.activate(activity.supportFragmentManager, containerId)
        val fragment = activity.supportFragmentManager.fragments.lastOrNull()
        if (fragment != null) {
            registry.attachFragment(fragment)
        }
        routers = activityRouters
    }

    override fun pushFragment(
        screen: FragmentDescriptor,
        parent: FragmentNavigator.NavOptions
    ) {
        // When the NavOptions resolve to no router, this call does nothing.
        val router = findRouter(parent) ?: return
        router.obtainChild(screen, null)
        router.navigatorHolder.router.navigateTo(screen.toAppScreen())
    }

    override fun showFragment(parent: FragmentSpec, childScreen: FragmentDescriptor) {
        val parentRouter = Router.RouterRegistry.findById(parent.id)
        // Throws IllegalStateException with this message when no router has the parent id.
        checkNotNull(parentRouter) {
            "Tried to add child router '${childScreen.id}' but could not find parent router '${parent.id}'."
        }
        // The lambda gets the child router: it becomes the parent's active child, its container is
        // filled if empty, and its top fragment is published to backStackFlow.
        parentRouter.obtainChild(childScreen) { childRouter ->
            parentRouter.activeChildRef = WeakReference(childRouter)
            val childFragment = childRouter.containerFragmentRef.get()
            if (childFragment != null) {
                // The container is empty: put the child screen's fragment into it
                if (childFragment.childFragmentManager.fragments.lastOrNull() == null) {
                    childFragment.childFragmentManager.beginTransaction()
                        .add(childFragment.containerId, childScreen.fragmentFactory(), childScreen.id.name)
                        .commit()
                }
                val fragment = childRouter.transaction?.manager?.fragments?.lastOrNull()
                if (fragment != null) {
                    Router.RouterRegistry.pendingFragments.onNext(WeakReference(fragment))
                }
            }
        }
    }

    override fun replaceFragment(screen: FragmentDescriptor, parent: FragmentNavigator.NavOptions) {
        val router = findRouter(parent) ?: return
        // Existing children are cleared first so the new child is the only one left to register.
        router.clearChildren()
        val childRouter = router.obtainChild(screen, null)
        router.navigatorHolder.router.replaceScreen(screen.toAppScreen())
        childRouter.register()
    }

    override fun replaceFragments(
        screens: Array<FragmentDescriptor>,
        parent: FragmentNavigator.NavOptions
    ) {
        val appScreens = screens.map {
            it.toAppScreen()
        }.toTypedArray()
        // newChain clears back to the root and then stacks the screens in array order, the last
        // one on top; an unresolved router makes this a no-op.
        findContainer(parent)?.newChain(*appScreens)
    }

    override fun popTo(parent: FragmentNavigator.NavOptions) {
        var router = findRouter(parent)
        val screen = router?.screen
        // A child screen (a FragmentSpec that is not a root FragmentScreen) keeps its first entry,
        // so it exits only above depth 1, while a root router exits above depth 0.
        val minBackStackSize = if (screen is FragmentSpec && screen !is Router.FragmentScreen) 1 else 0
        if ((router?.getBackStackDepth() ?: 0) > minBackStackSize) {
            router?.navigatorHolder?.router?.exit()
            return
        }
        val parentRouter = router?.parentRef?.get()
        val parentScreen = parentRouter?.screen
        if (parentScreen != null && parentScreen is FragmentSpec) {
            // Switch back to the first child before leaving the parent screen
            if (parentScreen.isVisible) {
                val firstChild = parentRouter?.children?.values?.firstOrNull()?.get()
                if (firstChild != null) {
                    val activeId = parentRouter?.activeChildRef?.get()?.screen?.id
                    if (activeId != firstChild.screen.id) {
                        showFragment(parentScreen, firstChild.screen)
                        return
                    }
                }
            }
        }
        // Climb while the parent is a FragmentSpec and this router holds fewer than 2 entries:
        // depth 1 under such a parent moves up, depth 2 stops here, and a router with no parent
        // stops because null is not a FragmentSpec.
        while (router != null) {
            if (router.parentRef?.get()?.screen !is FragmentSpec || router.getBackStackDepth() >= 2) {
                break
            }
            router = router.parentRef?.get()
        }
        if (router?.parentRef?.get() == null) {
            // Nothing left to pop: move the app to the background
            Router.RouterRegistry.activityRef.get()?.moveTaskToBack(true)
            return
        }
        // exit pops one screen from the first router found that still has a parent.
        router?.navigatorHolder?.router?.exit()
    }

    override fun clearBackStack() {
        // Acts only on the registry's last router, by removing the navigator from its holder.
        Router.RouterRegistry.getLastRouter()?.navigatorHolder?.getNavigatorHolder()?.removeNavigator()
    }

    override fun observeResult(key: String, observer: (Any) -> Unit): ResultSubscription {
        // Results travel on the default router's Cicerone result bus, so observeResult and
        // putArgument meet only while the same activity stays attached.
        val container = findContainer(FragmentNavigator.NavOptions.DefaultNavOptions)
        val subscription: ResultListenerHandler? = container?.setResultListener(key, ResultListener(observer))
        return object : ResultSubscription {
            val handler: ResultListenerHandler? = subscription
        }
    }

    override fun putArgument(key: String, bundle: Any) {
        val container = findContainer(FragmentNavigator.NavOptions.DefaultNavOptions) ?: return
        // sendResult hands bundle to the listener that observeResult registered under key.
        container.sendResult(key, bundle)
    }

    override val backStackFlow: Observable<WeakReference<Fragment>>
        get() = Router.RouterRegistry.pendingFragments.hide()

    fun findRouter(parent: FragmentNavigator.NavOptions): Router? = when (parent) {
        is FragmentNavigator.NavOptions.ScreenNavOptions -> Router.RouterRegistry.findById(parent.name)
        // routers holds at most one entry, the root router of the last attached activity.
        FragmentNavigator.NavOptions.DefaultNavOptions -> routers?.values?.firstOrNull()
        FragmentNavigator.NavOptions.SingleTopNavOptions -> Router.RouterRegistry.getLastRouter()
    }

    fun findContainer(parent: FragmentNavigator.NavOptions): CiceroneRouter? = findRouter(parent)?.navigatorHolder?.router

    /**
     * The Cicerone screen for a descriptor: keyed by the id's name, so the fragment's tag names its route.
     */
    private fun FragmentDescriptor.toAppScreen() = FragmentScreen(id.name) { fragmentFactory() }
}
