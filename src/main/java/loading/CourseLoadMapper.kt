package loading

import course.model.Course as CourseUnit
import domain.repository.CourseState
import io.reactivex.rxjava3.functions.Function
import unit2.SingleUnitViewModel

/** Keeps a loaded course in the player's view model and gives its units. */
class CourseLoadMapper(private val viewModel: SingleUnitViewModel, private val kind: Int) : Function<CourseState, List<CourseUnit>> {
    override fun apply(loaded: CourseState): List<CourseUnit> {
        val course = loaded.course ?: return emptyList()
        viewModel.course = course
        val units = course.getCourses() ?: emptyList()
        viewModel.state.unitCache.clear()
        viewModel.state.unitCache.addAll(units)
        return units
    }
}
