/*
 * When invoked, writes the given course and unit ids into the fragment's view model state.
 */
package unit2


class UnitPositionSetter(
   private val fragment: UnitFragment,
   private val courseId: Int,
   private val unitId: Int
) : Function0<Unit> {

   override fun invoke() {

      fragment.viewModel.state.courseId = courseId
      fragment.viewModel.state.unitId = unitId
   }
}
