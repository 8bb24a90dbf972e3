/*
 * Maps every Unit event to LoginResult.LoginSuccess, whatever the input.
 */
package app.login

import app.auth2.LoginResult

object LoadingResult : Function1<Unit, LoginResult> {
    override fun invoke(unit: Unit): LoginResult {
        return LoginResult.LoginSuccess
    }
}
