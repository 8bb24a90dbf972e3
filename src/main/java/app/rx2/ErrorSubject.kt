package app.rx2

import app.util.optional.Nullable
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

/**
 * Collects the errors of the streams routed through it (see [trackErrors]) so that a screen shows
 * them in one place. A routed stream's error ends that stream quietly instead of reaching its
 * subscriber; a new subscription clears the last error (an empty Nullable).
 */
class ErrorSubject {

    /** The last error, or an empty Nullable once it is cleared. */
    @JvmField
    val errors: BehaviorRelay<Nullable<Throwable>> = BehaviorRelay.createDefault(Nullable(null))

    fun errorStream(): SharedStream<Nullable<Throwable>> = SharedStream(errors.hide())

    /** The errors alone, without the clearing values. */
    fun errors(): SharedStream<Throwable> = SharedStream(errors.filter { it.value != null }.map { it.value!! })

    fun report(error: Throwable) = errors.accept(Nullable(error))

    fun clear() = errors.accept(Nullable(null))

    fun <T : Any> track(source: Observable<T>): Observable<T> =
        source.doOnSubscribe { clear() }
            .doOnError { report(it) }
            .onErrorResumeNext { Observable.empty() }

    companion object {
        /** The state a fresh subject starts in: no error. */
        const val STATE = 0
    }
}
