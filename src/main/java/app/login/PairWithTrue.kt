/*
 * Pairs each login result with true and drops the Unit argument. This gives the same
 * result-and-flag Pair shape that isSsoAvailable builds.
 */
package app.login

import app.auth2.LoginResult

object PairWithTrue : Function2<Unit, LoginResult, Pair<LoginResult, Boolean>> {
    override fun invoke(
        unit: Unit,
        result: LoginResult,
    ): Pair<LoginResult, Boolean> {
        return Pair<LoginResult, Boolean>(
            result, true
        )
    }
}
