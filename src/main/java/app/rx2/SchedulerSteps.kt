package app.rx2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** observeOn, under the short name the course details screen calls it by. */
fun <T : Any> Observable<T>.j(scheduler: Scheduler): Observable<T> = observeOn(scheduler)

/** doOnEach with its four callbacks: each value, the error, the completion, and after either end. */
fun <T : Any> Observable<T>.h(
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onAfterTerminate: Action,
): Observable<T> = doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate)
