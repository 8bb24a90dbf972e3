/*
 * True only when domain, username and password are all non-empty.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

object FieldsValidator : Function1<LoginInfo, Boolean> {
    override fun invoke(it: LoginInfo): Boolean {
        return it.domain.isNotEmpty() && it.username.isNotEmpty() && it.password.isNotEmpty()
    }
}
