/*
 * True when the LoginInfo domain has at least one character.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

object DomainNotEmptyCheck : Function1<LoginInfo, Boolean> {
    override fun invoke(it: LoginInfo): Boolean {
        return it.domain.isNotEmpty()
    }
}
