/*
 * Takes a refreshed course and passes a CourseOverviewBinder for it to
 * ModelMapper.postOnMainThread instead of binding it directly.
 */
package app.coursedetails

import app.mapper.ModelMapper
import model.Course

class CourseRefreshHandler(
    private val fragment: CourseDetailsFragment,
) : (Course) -> Unit {
    override fun invoke(freshCourse: Course) {
        ModelMapper.postOnMainThread(CourseOverviewBinder(fragment, freshCourse))
    }
}
