package streams

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/** Tries a failed stream again, up to [attempts] more times, waiting longer before each try. */
class RetryStrategy(private val attempts: Int = 3, private val delaySeconds: Long = 1L) {

    fun <T : Any> apply(source: Observable<T>): Observable<T> =
        source.retryWhen { errors ->
            errors.zipWith(Observable.range(1, attempts + 1)) { error, attempt -> error to attempt }
                .flatMap { (error, attempt) ->
                    if (attempt > attempts) Observable.error(error)
                    else Observable.timer(delaySeconds * attempt, TimeUnit.SECONDS)
                }
        }

    companion object {
        /** [source] tried again as [strategy] says. */
        fun <T : Any> retry(source: Observable<T>, strategy: RetryStrategy): Observable<T> = strategy.apply(source)
    }
}
