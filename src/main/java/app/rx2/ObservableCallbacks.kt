package app.rx2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** doOnEach with its four callbacks: [onNext], [onError], [onComplete], then [onAfterTerminate]. */
fun <T : Any> Observable<T>.h(
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onAfterTerminate: Action,
): Observable<T> = doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate)

/** Subscribes and ignores what comes. */
fun <T : Any> Observable<T>.w(): Disposable = subscribe()

/** Subscribes with the three callbacks: [onNext], [onError], [onComplete]. */
fun <T : Any> Observable<T>.x(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable =
    subscribe(onNext, onError, onComplete)
