package lambdas

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.functions.Function

/** Kind 3: the course and units to show become the view model's own. */
class ViewModelMapFunction(private val viewModel: CourseDetailViewModel, private val kind: Int) :
    Function<CourseDetailViewModel.CourseAndUnits, CourseDetailViewModel.CourseAndUnits> {

    override fun apply(shown: CourseDetailViewModel.CourseAndUnits): CourseDetailViewModel.CourseAndUnits {
        viewModel.course = shown.course
        viewModel.units = shown.units
        return shown
    }
}
