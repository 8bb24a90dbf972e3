/*
 * Returns the list index of the unit matching state.unitId, or -1 if none matches.
 */
package unit2

import course.model.Course as ModelCourse

class UnitIndexFinder(
        private val viewModel: SingleUnitViewModel
) : Function1<List<ModelCourse>, Int> {

       override fun invoke(p1: List<ModelCourse>) = p1.indexOfFirst { it.id == viewModel.state.unitId }
}
