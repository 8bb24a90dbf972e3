package app.screen.factories

import app.dashboard.MainTabsFragment

/**
 * A stateless object whose every call returns a new MainTabsFragment (Route.MAIN_TABS).
 */
object NotificationScreenFactory : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return MainTabsFragment()
    }
}
