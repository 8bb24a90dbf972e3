/*
 * Maps any list of units to the view model's current course wrapped in OptionalValue; the units
 * themselves are ignored.
 */
package unit2

import courses.Course
import app.util.optional.Nullable as OptionalValue
import course.model.Course as CourseUnit

class AdapterResultWrapper(val viewModel: CoursePlayerViewModel) : (List<CourseUnit>) -> OptionalValue<Course> {

    override fun invoke(units: List<CourseUnit>): OptionalValue<Course> {

        return OptionalValue(viewModel.course)
    }
}
