/*
 * Pushes the forgot-password screen onto the view model's router, described by
 * Route.FORGOT_PASSWORD and CourseScreenFactory. The Unit input is ignored.
 */
package app.login

import app.screen.factories.CourseScreenFactory
import app.screen.factories.Route
import navigation.BaseFragmentDescriptor

internal class ForgotPasswordNavigator(private val viewModel: LoginViewModel) :
    Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        viewModel.router.pushFragment(
            BaseFragmentDescriptor(Route.FORGOT_PASSWORD, CourseScreenFactory)
        )
    }
}
