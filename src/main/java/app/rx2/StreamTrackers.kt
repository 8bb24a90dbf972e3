package app.rx2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** Counts the requests under way; true while one runs. */
typealias ActivityIndicator = CounterObservable

/** Collects the errors of the requests routed through it. */
typealias ErrorTracker = ErrorSubject

/** A function that makes a stream of each value, as flatMap takes it. */
class StreamFunction<T : Any, R : Any>(private val function: (T) -> Observable<R>) : Function<T, ObservableSource<R>> {
    override fun apply(value: T): ObservableSource<R> = function(value)
}
