package results

import course.model.ResponseStatus
import io.reactivex.rxjava3.functions.Function
import unit2.SingleUnitViewModel.UnitCompletionResult
import unit2.SingleUnitViewModel.UnitLoadRequest

/** The server's answer to the completed unit (the one unit sent) as the request's result: final when the server took it. */
class CompletionInfoMapper(private val request: UnitLoadRequest, private val kind: Int) :
    Function<Map<String, ResponseStatus>, UnitCompletionResult> {
    override fun apply(statuses: Map<String, ResponseStatus>): UnitCompletionResult =
        UnitCompletionResult(request, statuses.values.firstOrNull()?.isSuccess() == true)
}
