package options

import io.reactivex.rxjava3.core.Observable

/** A stream of the one value. */
fun <T : Any> Some(value: T): Observable<T> = Observable.just(value)

/** A stream of no value. */
val None: Observable<Nothing> get() = Observable.empty()
