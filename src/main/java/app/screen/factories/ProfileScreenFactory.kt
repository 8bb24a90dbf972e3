package app.screen.factories

import androidx.fragment.app.Fragment
import domainuser.DomainUsersFragment

/** The domain's users (Route.DOMAIN_USERS): a new DomainUsersFragment on each call. */
object ProfileScreenFactory : () -> Fragment {
    override fun invoke(): Fragment = DomainUsersFragment()
}
