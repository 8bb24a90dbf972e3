package app.ilt.grade

import app.auth2.TestStartResult
import app.callbacks2.ErrorMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * A register/unregister answer through [mapper]: an accepted one reloads the unit, a rejected one
 * becomes a Failure. No request (null) gives nothing.
 */
@Suppress("UNCHECKED_CAST")
fun Observable<TestStartResult>?.flatMap(mapper: ErrorMapper): Observable<UnitSessionsViewModel.Result> =
    (this ?: Observable.empty()).flatMap { mapper.apply(it) as ObservableSource<UnitSessionsViewModel.Result> }
