/*
 * Writes the selected unit into the owner fragment's shared unit state whenever it is invoked.
 */
package app.ilt.grade

class AssignSelectionAction(
    private val owner: UnitIltFragment,
    private val selection: UnitSessionsViewModel.UnitInfo
) : () -> Unit {
    override fun invoke() {
        owner.unitState.state.unitInfo = selection
    }

}
