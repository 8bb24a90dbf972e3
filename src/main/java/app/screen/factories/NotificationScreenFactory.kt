package app.screen.factories

import app.dashboard.MainTabsFragment

/**
 * Route.MAIN_TABS's screen: every call returns a new MainTabsFragment.
 */
object NotificationScreenFactory : kotlin.jvm.functions.Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): androidx.fragment.app.Fragment {
        return MainTabsFragment()
    }
}
