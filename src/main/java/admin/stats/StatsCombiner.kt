/*
 * For each refresh, builds a shared stream that first emits a (null, null) result and then merges
 * enrollment and profile results as each arrives. trackError routes failures into the given error
 * subject.
 */
package admin.stats

import app.rx2.ErrorSubject
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.rx2.trackError
import io.reactivex.rxjava3.core.Observable

class StatsCombiner(
    private val enrollmentsFlow: Observable<AdminViewModel.ProfileAndStats>,
    private val userProfileFlow: Observable<AdminViewModel.ProfileAndStats>,
    private val errorSubject: ErrorSubject,
) : (Unit) -> SharedStream<AdminViewModel.ProfileAndStats> {

    override fun invoke(it: Unit): SharedStream<AdminViewModel.ProfileAndStats> =
        SharedObservables.shareStartingWith(
            Observable.merge(enrollmentsFlow, userProfileFlow).trackError(errorSubject),
            AdminViewModel.ProfileAndStats(null, null)
        )
}
