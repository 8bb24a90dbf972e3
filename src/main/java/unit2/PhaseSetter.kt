/*
 * Writes each phase it receives into the given view model's state.
 */
package unit2

import kotlin.jvm.functions.Function1

class PhaseSetter(
        private val viewModel: UnitContainerViewModel
) : Function1<UnitContainerPhase, Unit> {

       override fun invoke(p1: UnitContainerPhase) {

              viewModel.state.phase = p1
       }
}
