/*
 * Turns any observable source into a Driver and derives new Drivers from it: map and filter build
 * on the shared stream, so derived Drivers read its one upstream subscription, while merge and
 * combineLatest join several sources before wrapping them. The extensions at the end convert a
 * plain Observable, optionally seeding it with a first value.
 */
package driver

import app.rx2.SharedStream
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A stream a screen binds to: it never fails (an error ends it quietly), delivers on the main
 * thread and shares one subscription to its source, a late subscriber getting the last value at once.
 */
class Driver<T : Any>(source: ObservableSource<T>) : Observable<T>() {

    /**
     * onErrorComplete sits before the sharing, so an upstream error completes all current
     * subscribers together instead of reaching them as an error.
     */
    private val shared = SharedStream(wrap(source).onErrorComplete())

    override fun subscribeActual(observer: Observer<in T>) {
        shared.subscribe(observer)
    }

    fun <R : Any> map(mapper: (T) -> R): Driver<R> = Driver(shared.map { mapper(it) })

    fun filter(predicate: (T) -> Boolean): Driver<T> = Driver(shared.filter { predicate(it) })

    fun drive(onNext: (T) -> Unit): Disposable = shared.subscribe { onNext(it) }

    companion object {
        fun <T : Any> merge(sources: List<ObservableSource<out T>>): Driver<T> =
            Driver(Observable.merge(sources.map { wrap(it) }))

        fun <A : Any, B : Any> combineLatest(first: ObservableSource<A>, second: ObservableSource<B>): Driver<Pair<A, B>> =
            Driver(Observable.combineLatest(first, second) { a, b -> Pair(a, b) })

        fun <A : Any, B : Any, C : Any> combineLatest(
            first: ObservableSource<A>,
            second: ObservableSource<B>,
            third: ObservableSource<C>,
        ): Driver<Triple<A, B, C>> = Driver(Observable.combineLatest(first, second, third) { a, b, c -> Triple(a, b, c) })

        /**
         * Observable.wrap rejects an Observable, so one is only cast; any other source is wrapped.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : Any> wrap(source: ObservableSource<out T>): Observable<T> =
            if (source is Observable<*>) source as Observable<T> else Observable.wrap(source as ObservableSource<T>)
    }
}

fun <T : Any> Observable<T>.asDriver(): Driver<T> = Driver(this)

fun <T : Any> Observable<T>.asDriverStartingWith(initial: T): Driver<T> = Driver(startWithItem(initial))
