package app.rx2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Makes SharedStreams of observables. The one-argument forms are for sources that cannot fail
 * (clicks, subjects); the others say what takes an error's place: a value (the stream then ends),
 * a stream made from the error, or nothing after a handler has seen it.
 */
object SharedObservables {

    @JvmStatic
    fun <T : Any> share(source: ObservableSource<T>): SharedStream<T> = SharedStream(source)

    @JvmStatic
    fun <T : Any> shared(source: ObservableSource<T>): SharedStream<T> = SharedStream(source)

    @JvmStatic
    fun <T : Any> from(source: ObservableSource<T>): SharedStream<T> = SharedStream(source)

    @JvmStatic
    fun <T : Any> of(source: ObservableSource<T>): SharedStream<T> = SharedStream(source)

    @JvmStatic
    fun <T : Any> convert(source: ObservableSource<T>): SharedStream<T> = SharedStream(source)

    @JvmStatic
    fun <T : Any> wrap(source: ObservableSource<T>): SharedStream<T> = SharedStream(source)

    @JvmStatic
    fun <T : Any, R : Any> wrapMapped(source: Observable<T>, mapper: (T) -> R): SharedStream<R> =
        SharedStream(source.map { mapper(it) })

    /** Starts with [initial], then the source's values. */
    @JvmStatic
    fun <T : Any> shareStartingWith(source: Observable<T>, initial: T): SharedStream<T> =
        SharedStream(source.startWithItem(initial))

    @JvmStatic
    fun <T : Any> sharedState(source: Observable<T>, initial: T): SharedStream<T> = shareStartingWith(source, initial)

    /** An error becomes [fallback], and the stream ends. */
    @JvmStatic
    fun <T : Any> withDefault(source: Observable<T>, fallback: T): SharedStream<T> =
        SharedStream(source.onErrorReturnItem(fallback))

    @JvmStatic
    fun <T : Any> shared(source: Observable<T>, fallback: T): SharedStream<T> = withDefault(source, fallback)

    @JvmStatic
    fun <T : Any> shareOrDefault(source: Observable<T>, fallback: T): SharedStream<T> = withDefault(source, fallback)

    @JvmStatic
    fun <T : Any> wrapWithDefault(source: Observable<T>, fallback: T): SharedStream<T> = withDefault(source, fallback)

    @JvmStatic
    fun <T : Any> toSharedStream(source: Observable<T>, fallback: T): SharedStream<T> = withDefault(source, fallback)

    @JvmStatic
    fun <T : Any> fromSubject(source: Observable<T>, fallback: T): SharedStream<T> = withDefault(source, fallback)

    /** An error is replaced by the stream that [fallback] makes of it. */
    @JvmStatic
    fun <T : Any> withFallback(source: Observable<T>, fallback: (Throwable) -> ObservableSource<out T>): SharedStream<T> =
        SharedStream(source.onErrorResumeNext { fallback(it) })

    @JvmStatic
    fun <T : Any> shareWithFallback(source: Observable<T>, fallback: (Throwable) -> ObservableSource<out T>): SharedStream<T> =
        withFallback(source, fallback)

    /** An error goes to [onError], and the stream ends without it. */
    @JvmStatic
    fun <T : Any> shareCatching(source: Observable<T>, onError: (Throwable) -> Unit): SharedStream<T> =
        SharedStream(source.doOnError { onError(it) }.onErrorComplete())
}
