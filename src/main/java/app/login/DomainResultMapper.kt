/*
 * Pairs a LoginResult with false, which SubmitTriggerPredicate reads as userSubmitted.
 */
package app.login

import app.auth2.LoginResult

object DomainResultMapper : Function1<LoginResult, Pair<LoginResult, Boolean>> {
    override fun invoke(it: LoginResult): Pair<LoginResult, Boolean> {
        return Pair(first = it, second = false)
    }
}
