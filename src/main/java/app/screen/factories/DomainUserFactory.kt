package app.screen.factories

import androidx.fragment.app.Fragment
import app.training.stats.CourseRef
import domainuser.DomainUserFragment

/** One domain user's screen (Route.DOMAIN_USER): a new DomainUserFragment for [user] on each call. */
class DomainUserFactory(private val user: CourseRef) : () -> Fragment {
    override fun invoke(): Fragment = DomainUserFragment.newInstance(user)
}
