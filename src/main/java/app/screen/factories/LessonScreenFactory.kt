package app.screen.factories

import app.login.LoginFragment

/**
 * Route.LOGIN's screen: every call returns a new LoginFragment.
 */
object LessonScreenFactory : kotlin.jvm.functions.Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): androidx.fragment.app.Fragment {
        return LoginFragment()
    }
}
