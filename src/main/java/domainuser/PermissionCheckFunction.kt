package domainuser

import androidx.appcompat.widget.o_2
import app.mapping.ModeFactory
import app.rx2.CounterObservable
import app.rx2.SharedStream
import app.rx2.shareStartingWith

class PermissionCheckFunction(
    private val viewModel: DomainUserViewModel,
    private val source: CounterObservable) :
    (Unit) -> SharedStream<x2.g_2, Boolean> {
    /**
     * Enrollments are fetched with true, mapped to a Boolean, and shared with false as the
     * starting value.
     */
    override fun invoke(input0: Unit): SharedStream<x2.g_2, Boolean> {
        return o_2.J0(
            viewModel.useCase
                .getEnrollments(true)
                .map(ModeFactory.VARIANT_5),
            source
        )
            .shareStartingWith(false)
    }

}
