package lambdas

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.functions.Predicate

/** Kind 4: only the loads whose refresh asked for the units to be reloaded. */
class ViewModelFunction(private val viewModel: CourseDetailViewModel, private val kind: Int) :
    Predicate<CourseDetailViewModel.CourseAndUnits> {

    override fun test(loaded: CourseDetailViewModel.CourseAndUnits): Boolean = viewModel.screen?.reloadUnits == true
}
