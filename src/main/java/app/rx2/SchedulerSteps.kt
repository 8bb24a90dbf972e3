package app.rx2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/** observeOn, under the short name the course details screen calls it by. */
fun <T : Any> Observable<T>.j(scheduler: Scheduler): Observable<T> = observeOn(scheduler)
