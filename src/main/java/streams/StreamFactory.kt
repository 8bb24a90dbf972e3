package streams

import app.rx2.SharedObservables
import app.rx2.SharedStream
import io.reactivex.rxjava3.core.Observable

object StreamFactory {

    /** A shared stream of [source] whose error goes to [onError] and ends it. */
    fun <T : Any> create(source: Observable<T>, onError: (Throwable) -> Unit): SharedStream<T> =
        SharedObservables.shareCatching(source, onError)
}
