package callbacks

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref
import model.Course

/** Kind 1: each stored copy of the course goes to the view model's course listener; [received] records that one came. */
class RefConsumer(
    private val received: Ref.BooleanRef,
    private val viewModel: CourseDetailViewModel,
    private val kind: Int
) : Consumer<Course> {

    override fun accept(course: Course) {
        received.element = true
        viewModel.courseCallback?.invoke(course)
    }
}
