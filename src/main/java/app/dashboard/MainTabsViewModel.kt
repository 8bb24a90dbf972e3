package app.dashboard

import app.access.AccessStatusProvider
import app.ui2.TaskViewModel
import navigation.FragmentNavigator
import app.screen.factories.Route
import app.auth2.ActivityRepository
import app.auth2.UserService

/**
 * Holds nav bar state and permissions across view recreation, and derives the visible tab list
 * from the permissions.
 */
class MainTabsViewModel constructor(

    val router: FragmentNavigator,
    val profileUseCase: UserService,
    val messagesUseCase: ActivityRepository

) : TaskViewModel() {

    companion object {

        val DEFAULT_PERMISSIONS = Permissions(false, false)

        /** The tab bar's five tabs in its order; a tab's index is its place here, shown or not. */
        val TABS = listOf(Route.COURSE_LIST, Route.UNIFIED_SEARCH, Route.MESSAGES, Route.DISCUSSIONS, Route.PROFILE)

        /**
         * Admins start on profile, others on the course list. Both routes are always in
         * the bar, so this is never -1. Profile is index 4 whatever the permissions.
         */
        fun initialTabIndex(viewModel: MainTabsViewModel) =

                when (AccessStatusProvider.DEFAULT_IMPL.currentUserIsAdmin()) {

                    true -> TABS.indexOf(Route.PROFILE)

                    else -> TABS.indexOf(Route.COURSE_LIST)
                }
    }

    val navBarState = State()
    var navBarExpanded = false

    var permissions: Permissions = DEFAULT_PERMISSIONS

    /**
     * Rebuilt on every read. Courses and search always come first and profile always last. For
     * example, messages only gives [COURSE_LIST, UNIFIED_SEARCH, MESSAGES, PROFILE].
     */
    val visibleTabs: MutableList<Route>
        get() {
            val items = mutableListOf(Route.COURSE_LIST, Route.UNIFIED_SEARCH)

            if (permissions.canUseMessages) {
                items.add(Route.MESSAGES)
            }

            if (permissions.canUseDiscussions) {
                items.add(Route.DISCUSSIONS)
            }

            items.add(Route.PROFILE)

            return items
        }

    data class Permissions(val canUseMessages: Boolean, val canUseDiscussions: Boolean)
    /**
     * The bar defaults to expanded with tab 0 selected.
     */
    data class State(var isNavBarExpanded: Boolean = true, var tabSelected: Int = 0)
}
