package lambdas

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.functions.BiFunction
import model.Course

/** The last load's units with the latest stored copy of its course. */
class CombineFunction private constructor() :
    BiFunction<CourseDetailViewModel.CourseAndUnits, Course, CourseDetailViewModel.CourseAndUnits> {

    override fun apply(loaded: CourseDetailViewModel.CourseAndUnits, course: Course): CourseDetailViewModel.CourseAndUnits =
        CourseDetailViewModel.CourseAndUnits(course, loaded.units)

    companion object {
        @JvmField
        val INSTANCE = CombineFunction()
    }
}
