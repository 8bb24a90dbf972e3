/*
 * Writes the course id into both view models and stores the course as the details placeholder, so
 * that later refreshes compare against it.
 */
package app.coursedetails

import model.Course

internal class StateInitializer(
    private val fragment: CourseDetailsFragment,
    private val courseId: Int,
    private val course: Course,
) : () -> Unit {
    override operator fun invoke() {
        fragment.detailsViewModel.state.courseId = courseId
        fragment.detailsViewModel.state.coursePlaceholder = course
        fragment.unitViewModel.state.courseId = courseId
    }
}
