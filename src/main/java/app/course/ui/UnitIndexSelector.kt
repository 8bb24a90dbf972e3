/*
 * Reduces a unit-and-index pair to its index, dropping the unit.
 */
package app.course.ui

object UnitIndexSelector : (CourseDetailViewModel.UnitItemAndIndex) -> Int {
    override fun invoke(unit: CourseDetailViewModel.UnitItemAndIndex) = unit.index
}
