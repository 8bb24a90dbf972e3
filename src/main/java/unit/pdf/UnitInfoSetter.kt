package unit.pdf

/**
 * Stores the given unit info in the state of the fragment's view model.
 */
internal class UnitInfoSetter(
  private val fragment: UnitPdfFragment,
  private val unitInfo: UnitViewModel.UnitInfo
) :
  () -> Unit {
  /**
   * Overwrites any earlier value; the state object itself stays the same.
   */
  override fun invoke() { fragment.unitState.state.unitInfo = unitInfo }
}
