package app.rx2

import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

// Observable's steps under the short names that the data layer's repositories and facades call them by.

/** subscribeOn: the upstream runs on [scheduler]. */
fun <T : Any> Observable<T>.z(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)

/** observeOn: values are delivered on [scheduler]. */
fun <T : Any> Observable<T>.q(scheduler: Scheduler): Observable<T> = observeOn(scheduler)

/** map. */
fun <T : Any, R : Any> Observable<T>.n(mapper: Function<in T, out R>): Observable<R> = map(mapper)

/** flatMap with its delay-errors flag and concurrency limit. */
fun <T : Any, R : Any> Observable<T>.j(
    mapper: Function<in T, out ObservableSource<out R>>,
    delayErrors: Boolean,
    maxConcurrency: Int,
): Observable<R> = flatMap(mapper, delayErrors, maxConcurrency)

/** [source] with each value passed through [mapper]. */
fun <T : Any, R : Any> mapped(source: Observable<T>, mapper: Function<in T, out R>): Observable<R> = source.map(mapper)

/** take: the first [count] values, then completes. */
fun <T : Any> Observable<T>.B(count: Long): Observable<T> = take(count)

/** materialize: each value, the error and the completion as a Notification. */
fun <T : Any> materialized(source: Observable<T>): Observable<Notification<T>> = source.materialize()

/** filter: only the values [predicate] keeps. */
fun <T : Any> filtered(source: Observable<T>, predicate: Predicate<in T>): Observable<T> = source.filter(predicate)

/** onErrorResumeNext: on an error, [source] goes on with the stream [fallback] gives for it. */
fun <T : Any> resumedOnError(
    source: Observable<T>,
    fallback: Function<in Throwable, out ObservableSource<out T>>,
): Observable<T> = source.onErrorResumeNext(fallback)

/** onErrorComplete: an error that [predicate] accepts ends the stream normally. */
fun <T : Any> Observable<T>.r(predicate: Predicate<in Throwable>): Observable<T> = onErrorComplete(predicate)

/** filter, under its member short name. */
fun <T : Any> Observable<T>.s(predicate: Predicate<in T>): Observable<T> = filter(predicate)

/** takeLast: the last [count] values, once the upstream completes (the int-counted step; take is [B]). */
fun <T : Any> Observable<T>.C(count: Int): Observable<T> = takeLast(count)
