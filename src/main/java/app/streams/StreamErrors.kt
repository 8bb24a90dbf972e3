package app.streams

import app.rx2.ErrorSubject
import io.reactivex.rxjava3.core.Observable

/** Routes this stream's errors to [errors]: an error ends the stream quietly and shows there. */
fun <T : Any> Observable<T>.combine(errors: ErrorSubject): Observable<T> = errors.track(this)
