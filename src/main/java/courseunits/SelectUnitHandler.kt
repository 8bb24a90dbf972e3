package courseunits

import app.course.ui.CourseDetailViewModel
import app.course.ui.UnitAccessMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The unit at an index of the loaded list: its access status is looked up for the course, an open
 * unit is shown (UnitAccessMapper), and the status goes on with the index.
 */
class SelectUnitHandler(private val viewModel: CourseDetailViewModel) :
    Function<Int, ObservableSource<CourseDetailViewModel.UnitAccessStatusAndIndex>> {

    override fun apply(index: Int): ObservableSource<CourseDetailViewModel.UnitAccessStatusAndIndex> {
        val unit = viewModel.units.getOrNull(index) ?: return Observable.empty()
        val course = viewModel.course ?: return Observable.empty()
        val opener = UnitAccessMapper(viewModel, course, unit, index)
        return viewModel.useCase.getLessonScore(viewModel.state.courseId, unit.unitId)
            .map { opener.apply(it) as CourseDetailViewModel.UnitAccessStatusAndIndex }
    }
}
