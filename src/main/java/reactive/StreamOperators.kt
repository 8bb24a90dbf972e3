package reactive

import io.reactivex.rxjava3.core.Observable
import streams.ThreadingStrategy

object StreamOperators {

    /** [source] run on the threads [strategy] chooses. */
    fun <T : Any> compose(source: Observable<T>, strategy: ThreadingStrategy): Observable<T> = strategy.apply(source)
}
