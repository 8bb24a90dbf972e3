package app.screen.factories

import app.login.LoginFragment

/**
 * A stateless object whose every call returns a new LoginFragment (Route.LOGIN).
 */
object LessonScreenFactory : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return LoginFragment()
    }
}
