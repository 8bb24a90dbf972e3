/*
 * Holds a course and a navigator and pushes that course's details screen only when invoked.
 * CourseSelectionHandler builds one for courses without a unit.
 */
package app.courses.ui

import model.Course
import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator
import app.screen.factories.Route
import app.screen.factories.WeScreen

class OpenCourseDetailsCommand(private val course: Course, private val router: FragmentNavigator) : Function0<Unit> {
  override fun invoke() {
    router.pushFragment(
        BaseFragmentDescriptor(Route.COURSE_DETAILS, WeScreen(course.id, course))
    )
  }

}
