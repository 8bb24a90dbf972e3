package courseunits

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** The unit at an index of the loaded list: its access status, looked up for the course, with the index. */
class SelectUnitHandler(private val viewModel: CourseDetailViewModel) :
    Function<Int, ObservableSource<CourseDetailViewModel.UnitAccessStatusAndIndex>> {

    override fun apply(index: Int): ObservableSource<CourseDetailViewModel.UnitAccessStatusAndIndex> {
        val unit = viewModel.units.getOrNull(index) ?: return Observable.empty()
        return viewModel.useCase.getLessonScore(viewModel.state.courseId, unit.unitId)
            .map { CourseDetailViewModel.UnitAccessStatusAndIndex(it, index) }
    }
}
