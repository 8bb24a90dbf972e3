package admin.stats

import app.extensions.AttachmentMapper
import app.rx2.ErrorSubject
import app.rx2.SharedObservables
import app.rx2.SharedStream

class StatsCombiner(
    private val enrollmentsFlow: kl.j_2<AdminViewModel.ProfileAndStats>,
    private val userProfileFlow: kl.j_2<AdminViewModel.ProfileAndStats>,
    private val errorSubject: ErrorSubject,
) : (Unit) -> SharedStream<AdminViewModel.ProfileAndStats> {

    /**
     * Each refresh gets a fresh shared stream that emits an empty (null, null) value before any
     * loaded data. That empty value has no profile, so IsLoadedPredicate lets it through.
     */
    override fun invoke(it: Unit): SharedStream<AdminViewModel.ProfileAndStats> =
        SharedObservables.shareStartingWith(
            AttachmentMapper.trackErrors(kl.j_2.p(enrollmentsFlow, userProfileFlow), errorSubject),
            AdminViewModel.ProfileAndStats(null, null)
        )
}
