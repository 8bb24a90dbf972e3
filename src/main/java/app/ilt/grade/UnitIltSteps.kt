package app.ilt.grade

import android.view.View
import app.auth2.TestStartResult
import app.callbacks2.ErrorMapper
import app.timer.UnitFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import unit2.BottomToolbar

/**
 * A register/unregister answer through [mapper]: an accepted one reloads the unit, a rejected one
 * becomes a Failure. No request (null) gives nothing.
 */
@Suppress("UNCHECKED_CAST")
fun Observable<TestStartResult>?.flatMap(mapper: ErrorMapper): Observable<UnitSessionsViewModel.Result> =
    (this ?: Observable.empty()).flatMap { mapper.apply(it) as ObservableSource<UnitSessionsViewModel.Result> }

/** A completed unit's bar drops the session button the ILT screen put there. */
fun BottomToolbar.clearAlternativeToolbar() = hideButton()

/** After the sheet restore, the bar's button is set again for the session state. */
fun UnitFragment.onUnitResumed() = refresh()

/** The bar and its progress follow the unit state once [view] exists. */
@Suppress("UNUSED_PARAMETER")
fun UnitFragment.initViews(view: View) = updateUnitState()
