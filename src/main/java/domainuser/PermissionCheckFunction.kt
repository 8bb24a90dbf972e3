package domainuser

import app.rx2.trackActivity
import app.rx2.CounterObservable
import app.rx2.SharedStream
import app.rx2.shareStartingWith
import app.mapping.ModeFactory

class PermissionCheckFunction(
    private val viewModel: DomainUserViewModel,
    private val source: CounterObservable) :
    (Unit) -> SharedStream<Boolean> {
    /**
     * Enrollments are fetched with true, mapped to a Boolean, and shared with false as the
     * starting value.
     */
    override fun invoke(input0: Unit): SharedStream<Boolean> {
        return viewModel.useCase
            .getEnrollments(true)
            // Whether the signed-in user may view the domain's users; a missing profile or permission yields false.
            .map { it.value?.permissions?.canViewUsers ?: false }
            .trackActivity(source)
            .shareStartingWith(false)
    }

}
