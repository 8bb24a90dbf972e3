/*
 * Toggles the row at the unit's index on, returning whatever toggleUnitItem returns.
 */
package app.course.ui

class RefreshProgressHandler(
    private val fragment: CourseUnitListFragment
) : (CourseDetailViewModel.UnitItemAndIndex) -> Any? {
    override fun invoke(
        target: CourseDetailViewModel.UnitItemAndIndex
    ): Any? = fragment.toggleUnitItem(true, target.index)
}
