package unit2

import app.util2.Logger2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** The ticks of the shown unit page's countdown: each says whether its time is up. */
class UnitCountdown {

   val ticks: PublishSubject<Boolean> = PublishSubject.create()

   fun tick(finished: Boolean) = ticks.onNext(finished)
}

/** Passes each value on after handing it to [action]. */
fun <T : Any> Observable<T>.observe(action: (T) -> Unit): Observable<T> = doOnNext { action(it) }

/** Logs an error that has no exception of its own. */
fun Logger2.logError(message: String) = logThrowable(IllegalStateException(message), null, message)
