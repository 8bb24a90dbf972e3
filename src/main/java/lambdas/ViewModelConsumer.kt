package lambdas

import app.course.ui.CourseDetailViewModel
import app.mapping.MultiCallback2
import io.reactivex.rxjava3.functions.Consumer

/** Kind 1 (MultiCallback2's): each shown course and its units tell the view model whether to offer a refresh. */
class ViewModelConsumer(viewModel: CourseDetailViewModel, kind: Int) : Consumer<CourseDetailViewModel.CourseAndUnits> {

    private val step = MultiCallback2(viewModel, kind)

    override fun accept(shown: CourseDetailViewModel.CourseAndUnits) = step.accept(shown)
}
