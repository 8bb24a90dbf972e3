/*
 * Pushes the details screen for the given course on top of the navigator's stack and returns that
 * same course unchanged.
 */
package app.courses.ui

import model.Course
import navigation.BaseFragmentDescriptor
import app.screen.factories.Route
import app.screen.factories.WeScreen

class OpenCourseDetailsAction internal constructor(private val viewModel: CourseListViewModel) : Function1<Course, Course> {

  override fun invoke(course: Course): Course {
    viewModel.router.pushFragment(
        BaseFragmentDescriptor(Route.COURSE_DETAILS, WeScreen(course.id, course)))
    return course
  }

}
