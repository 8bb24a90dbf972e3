/*
 * Boolean callback that ignores the value it gets and pushes the domain users screen, built by
 * ProfileScreenFactory, onto the owner's router.
 */
package admin.stats

import app.screen.factories.ProfileScreenFactory
import app.screen.factories.Route
import navigation.BaseFragmentDescriptor

internal class DomainUsersToggleHandler(private val owner: AdminViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        owner.router.pushFragment(BaseFragmentDescriptor(Route.DOMAIN_USERS, ProfileScreenFactory))
    }
}
