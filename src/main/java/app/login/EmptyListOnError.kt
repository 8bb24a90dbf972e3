/*
 * Error fallback that discards the Throwable and returns a SharedStream over an empty LoginResult
 * Observable. A failure then emits nothing instead of ending the stream with an error.
 */
package app.login

import app.rx2.SharedStream
import app.auth2.LoginResult
import app.util4.AppUtils
import io.reactivex.rxjava3.core.Observable
import app.training.stats.Named

object EmptyListOnError : Function1<Throwable, SharedStream<LoginResult>> {
    override fun invoke(error: Throwable): SharedStream<LoginResult> {
        return SharedStream(Observable.empty<LoginResult>(), AppUtils.secondaryInstance)
    }
}
