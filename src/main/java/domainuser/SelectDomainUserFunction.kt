/*
 * Opens a user's screen by wrapping the selected CourseRef in a DomainUserFactory and pushing it
 * onto the view model's router under Route.DOMAIN_USER.
 */
package domainuser

import app.screen.factories.DomainUserFactory
import app.screen.factories.Route
import app.training.stats.CourseRef
import navigation.BaseFragmentDescriptor

class SelectDomainUserFunction(private val viewModel: DomainUserViewModel) : (CourseRef) -> Unit {
    override fun invoke(input0: CourseRef): Unit {
        viewModel.router.pushFragment(
            BaseFragmentDescriptor(
                Route.DOMAIN_USER,
                DomainUserFactory(input0)
            )
        )
        return
    }

}
