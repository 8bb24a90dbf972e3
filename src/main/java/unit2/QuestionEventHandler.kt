/*
 * Routes unit events to the fragment held by a weak reference and drops them once it is gone. A
 * completed result goes to completeTriggerSubject, and a selection stores the unit id in state.
 * Back clears the content sheet, and Exit moves on to the next unit.
 */
package unit2

import java.lang.ref.WeakReference

internal class QuestionEventHandler(private val modelRef: WeakReference<UnitFragment>) : (UnitFragment.UnitEvent) -> Unit {
    override fun invoke(event: UnitFragment.UnitEvent) {
        val fragment = modelRef.get() ?: return
        when (event) {
            is UnitFragment.UnitEvent.Completed -> fragment.completeTriggerSubject.onNext(event.result)
            is UnitFragment.UnitEvent.UnitSelected -> fragment.viewModel.state.unitId = event.unit.id
            UnitFragment.UnitEvent.Back -> fragment.showContentSheet(null)
            UnitFragment.UnitEvent.Exit -> {
                fragment.goToNextUnit()
            }
        }
    }
}
