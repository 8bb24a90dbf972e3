package answers

import course.model.CompletionStatus
import course.model.ResponseStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import unit2.SingleUnitViewModel
import unit2.SingleUnitViewModel.UnitCompletionResult
import unit2.SingleUnitViewModel.UnitLoadRequest

/**
 * The server's evaluation of a unit's answer as the request's result: final when the unit is now
 * completed or passed; the player's state keeps whether it is.
 */
class AnswerResultMapper(
    private val request: UnitLoadRequest,
    private val viewModel: SingleUnitViewModel,
    private val kind: Int,
) : Function<Map<String, ResponseStatus>, ObservableSource<UnitCompletionResult>> {
    override fun apply(statuses: Map<String, ResponseStatus>): ObservableSource<UnitCompletionResult> {
        val status = statuses[request.unitId.toString()]
        val completed = status != null && status.isSuccess() &&
            (status.status() == CompletionStatus.completed || status.status() == CompletionStatus.passed)
        viewModel.state.isUnitCompleted = completed
        return Observable.just(UnitCompletionResult(request, completed))
    }
}
