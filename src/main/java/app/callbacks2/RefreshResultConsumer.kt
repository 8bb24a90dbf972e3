package app.callbacks2

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * A course load of the unit list's view model has come in (kind 1, the only one): the params it
 * ran with become the screen's refresh params, and the details screen's listener gets the course.
 */
class RefreshResultConsumer(
    private val viewModel: CourseDetailViewModel,
    private val params: CourseDetailViewModel.RefreshParams,
    private val kind: Int,
) : Consumer<CourseDetailViewModel.CourseAndUnits> {
    override fun accept(result: CourseDetailViewModel.CourseAndUnits) {
        viewModel.screen = params
        viewModel.courseCallback?.invoke(result.course)
    }
}
