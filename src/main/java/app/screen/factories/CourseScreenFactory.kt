package app.screen.factories

import androidx.fragment.app.Fragment
import passwordreset.PasswordResetFragment

/** The password reset screen (Route.FORGOT_PASSWORD): a new PasswordResetFragment on each call. */
object CourseScreenFactory : () -> Fragment {
    override fun invoke(): Fragment = PasswordResetFragment()
}
