/*
 * Error fallback that turns any Throwable into exactly one LoginFailure holding
 * LoginError.GeneralError with the cause. Callers therefore receive a result value instead of a
 * stream error.
 */
package app.login

import app.auth2.LoginError
import app.auth2.LoginResult
import app.rx2.SharedStream
import app.util4.AppUtils
import io.reactivex.rxjava3.core.Observable

object ErrorToLoginResult : Function1<Throwable, SharedStream<LoginResult>> {
    override fun invoke(error: Throwable): SharedStream<LoginResult> {
        return SharedStream(
            Observable.just<LoginResult>(LoginResult.LoginFailure(LoginError.GeneralError(error))),
            AppUtils.secondaryInstance
        )
    }
}
