package courseunits

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.functions.Consumer

/** Each refresh's params become the view model's current ones before the load starts. */
class RefreshHandler(private val viewModel: CourseDetailViewModel) : Consumer<CourseDetailViewModel.RefreshParams> {

    override fun accept(params: CourseDetailViewModel.RefreshParams) {
        viewModel.screen = params
        viewModel.state.refreshParams = params
    }
}
