package app.screen.factories

import androidx.fragment.app.Fragment
import app.profile.ProfileFragment

/** The profile tab (Route.PROFILE): a new ProfileFragment on each call. */
object CalendarScreenFactory : () -> Fragment {
    override fun invoke(): Fragment = ProfileFragment()
}
