package app.rx2

import app.util4.AppUtils
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * A stream that screens bind to: its values arrive on the mode's thread (the main thread), and all
 * subscribers share one subscription to the source, a late one getting the last value at once.
 * The sharing lasts while someone is subscribed; after the last one leaves, the next subscriber
 * starts the source again.
 *
 * It never hides an error: a source that may fail is made into a SharedStream through
 * [SharedObservables] with a fallback (a value or a stream put in the error's place).
 */
class SharedStream<T : Any>(
    source: ObservableSource<T>,
    @JvmField val scheduler: AppUtils = AppUtils.INSTANCE,
) : Observable<T>() {

    /** The shared stream itself; what every subscriber of this one subscribes to. */
    @JvmField
    val observable: Observable<T> = wrap(source).observeOn(scheduler.scheduler).replay(1).refCount()

    /** The same values as a Flowable, keeping only the latest when the consumer lags. */
    val source: Flowable<T>
        get() = observable.toFlowable(BackpressureStrategy.LATEST)

    val flowable: Flowable<T>
        get() = source

    override fun subscribeActual(observer: Observer<in T>) {
        observable.subscribe(observer)
    }

    fun asObservable(): Observable<T> = observable

    /** Starts with [item], then the shared values. */
    fun startWith(item: T): SharedStream<T> = SharedStream(observable.startWithItem(item), scheduler)

    companion object {
        @JvmStatic
        fun <T : Any> just(value: T): SharedStream<T> = SharedStream(Observable.just(value))

        @JvmStatic
        fun <T : Any> empty(): SharedStream<T> = SharedStream(Observable.empty())

        /** Merges the given streams; a null one is left out. */
        @JvmStatic
        fun <T : Any> merge(
            first: ObservableSource<out T>?,
            second: ObservableSource<out T>?,
            third: ObservableSource<out T>? = null,
            fourth: ObservableSource<out T>? = null,
        ): SharedStream<T> = mergeAll(listOfNotNull(first, second, third, fourth))

        @JvmStatic
        fun <T : Any> mergeAll(sources: Iterable<ObservableSource<out T>>): SharedStream<T> =
            SharedStream(Observable.merge(sources.map { wrap(it) }))

        @JvmStatic
        fun <A : Any, B : Any, R : Any> combineLatest(
            first: ObservableSource<A>,
            second: ObservableSource<B>,
            combiner: (A, B) -> R,
        ): SharedStream<R> = SharedStream(Observable.combineLatest(first, second) { a, b -> combiner(a, b) })

        @JvmStatic
        fun <A : Any, B : Any, C : Any, R : Any> combineLatest(
            first: ObservableSource<A>,
            second: ObservableSource<B>,
            third: ObservableSource<C>,
            combiner: (A, B, C) -> R,
        ): SharedStream<R> = combineLatestThree(first, second, third, combiner)

        @JvmStatic
        /** Every value of any of the three, as it comes. */
        fun <T : Any> combineLatestThree(
            first: ObservableSource<out T>,
            second: ObservableSource<out T>,
            third: ObservableSource<out T>,
        ): SharedStream<T> = SharedStream(Observable.merge(first, second, third))

        fun <A : Any, B : Any, C : Any, R : Any> combineLatestThree(
            first: ObservableSource<A>,
            second: ObservableSource<B>,
            third: ObservableSource<C>,
            combiner: (A, B, C) -> R,
        ): SharedStream<R> =
            SharedStream(Observable.combineLatest(first, second, third) { a, b, c -> combiner(a, b, c) })

        @JvmStatic
        fun <A : Any, B : Any, C : Any, D : Any, R : Any> combineLatest4(
            first: ObservableSource<A>,
            second: ObservableSource<B>,
            third: ObservableSource<C>,
            fourth: ObservableSource<D>,
            combiner: (A, B, C, D) -> R,
        ): SharedStream<R> =
            SharedStream(Observable.combineLatest(first, second, third, fourth) { a, b, c, d -> combiner(a, b, c, d) })

        @Suppress("UNCHECKED_CAST")
        private fun <T : Any> wrap(source: ObservableSource<out T>): Observable<T> =
            if (source is Observable<*>) source as Observable<T> else Observable.wrap(source as ObservableSource<T>)
    }
}
