package lambdas

import app.course.ui.CourseDetailViewModel
import app.mapping.TaskAdapter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** Kind 3 (TaskAdapter's): a loaded course asks for its new units to be fetched; one Unit when done. */
class ViewModelFlatMapFunction(viewModel: CourseDetailViewModel, kind: Int) :
    Function<CourseDetailViewModel.CourseAndUnits, ObservableSource<Unit>> {

    private val step = TaskAdapter(viewModel, kind)

    @Suppress("UNCHECKED_CAST")
    override fun apply(loaded: CourseDetailViewModel.CourseAndUnits): ObservableSource<Unit> =
        step.apply(loaded) as ObservableSource<Unit>
}
