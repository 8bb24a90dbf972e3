/*
 * Switches the dashboard to a tab by index. On an expanded bar, picking the tab that is already
 * selected only keeps the bar expanded. Otherwise the index is clamped, mapped to a route and
 * screen factory, and shown in the dashboard container through the owner's router. The selected
 * index and expanded flag are written after the router call, so they change even when showing the
 * fragment throws.
 */
package app.dashboard

import app.screen.factories.CalendarScreenFactory
import app.screen.factories.ClientStateScreen
import app.screen.factories.EfScreen
import app.screen.factories.NotificationScreenFactory
import app.screen.factories.Route
import app.screen.factories.SearchScreenFactory
import app.screen.factories.SimpleContentFactory
import com.ixnolor.android.application.R
import navigation.BaseFragmentDescriptor
import navigation.DefaultFragmentSpec

class DashboardTabSelector(private val owner: MainTabsViewModel) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        // A collapsed bar ignores idx, so any tap while collapsed lands on the owner's initial
        // tab.
        val safeIdx = if (owner.navBarExpanded) idx else MainTabsViewModel.initialTabIndex(owner)
        if (owner.navBarState.tabSelected == safeIdx && owner.navBarExpanded) {
            owner.navBarExpanded = true
            return
        }
        // Clamps into the bar's range; e.g. index 7 opens index 4 (profile).
        val safe = if (safeIdx < 0) 0 else safeIdx
        val max = MainTabsViewModel.TABS.size - 1
        val finalIdx = if (safe > max) max else safe
        val dest = MainTabsViewModel.TABS[finalIdx]
        // Routes outside these five cases fall back to the course list screen.
        val descriptor: BaseFragmentDescriptor = when (dest) {
            Route.COURSE_LIST -> BaseFragmentDescriptor(Route.COURSE_LIST, EfScreen)
            Route.UNIFIED_SEARCH -> BaseFragmentDescriptor(Route.UNIFIED_SEARCH, ClientStateScreen)
            Route.MESSAGES -> BaseFragmentDescriptor(Route.MESSAGES, SearchScreenFactory)
            Route.PROFILE -> BaseFragmentDescriptor(Route.PROFILE, CalendarScreenFactory)
            Route.DISCUSSIONS -> BaseFragmentDescriptor(Route.DISCUSSIONS, SimpleContentFactory)
            else -> BaseFragmentDescriptor(Route.COURSE_LIST, EfScreen)
        }
        try {
            owner.router.showFragment(
                DefaultFragmentSpec(
                    Route.MAIN_TABS,
                    NotificationScreenFactory,
                    R.id.dashboard_container
                ), descriptor
            )
        } catch (_: Throwable) {
        }
        owner.navBarState.tabSelected = finalIdx
        owner.navBarExpanded = true
    }
}
