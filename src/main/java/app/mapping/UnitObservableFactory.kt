package app.mapping

import app.ui.Navigator
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import unit2.ResultDispatcher
import unit2.SingleUnitViewModel

/**
 * Makes the shown unit's completion helper; its outcomes are emitted, and the stream completes when the
 * helper's flow ends.
 */
class UnitObservableFactory(
    private val viewModel: SingleUnitViewModel,
    private val unitId: Int,
    private val flowId: Int
) : ObservableOnSubscribe<Navigator.Outcome> {

    override fun subscribe(emitter: ObservableEmitter<Navigator.Outcome>) {
        viewModel.unitCompletionHelper =
            viewModel.unitCompletionHelperFactory.create(unitId, ResultDispatcher(emitter)::invoke) { emitter.onComplete() }
    }
}
