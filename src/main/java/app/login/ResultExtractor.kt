/*
 * Unwraps the LoginResult from a result-and-flag pair and drops the flag.
 */
package app.login

import app.auth2.LoginResult

object ResultExtractor : Function1<Pair<LoginResult, Boolean>, LoginResult> {
    override fun invoke(it: Pair<LoginResult, Boolean>): LoginResult {
        return it.first
    }
}
