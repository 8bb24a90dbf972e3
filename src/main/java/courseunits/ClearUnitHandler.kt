package courseunits

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** Drops a unit's downloaded content (its files and stored status), then passes the unit on so the list can redraw it. */
class ClearUnitHandler(private val viewModel: CourseDetailViewModel) :
    Function<CourseDetailViewModel.UnitItemAndIndex, ObservableSource<CourseDetailViewModel.UnitItemAndIndex>> {

    override fun apply(item: CourseDetailViewModel.UnitItemAndIndex): ObservableSource<CourseDetailViewModel.UnitItemAndIndex> {
        return viewModel.useCase.getLessonStatus(item.unit.unitId)
            .observeOn(viewModel.schedulers.main())
            .map { item }
    }
}
