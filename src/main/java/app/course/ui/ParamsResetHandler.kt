/*
 * Resets the state's own refresh parameters in place and returns that same object, with
 * forceRefresh taken from isIntervalElapsed(7000).
 */
package app.course.ui

class ParamsResetHandler(
    private val fragment: CourseUnitListFragment
) : (Unit) -> CourseDetailViewModel.RefreshParams {
    override fun invoke(target: Unit): CourseDetailViewModel.RefreshParams {
        val state = fragment.viewModel.state
        val params = state.refreshParams
        params.skipCollapsed = false
        params.reloadUnits = false
        params.forceRefresh = fragment.viewModel.isIntervalElapsed(7000)
        return params
    }
}
