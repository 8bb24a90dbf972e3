/*
 * Unwraps an OptionalValue of Course; !! throws on a null value, so empty values must be filtered
 * out first.
 */
package unit2

import courses.Course
import app.util.optional.Nullable as OptionalValue

class CourseExtractor : (OptionalValue<Course>) -> Course {

    override fun invoke(result: OptionalValue<Course>): Course = result.value!!

    companion object {

        val instance = CourseExtractor()
    }
}
