/*
 * Defers navigation for a course with a known unit. When invoked, it asks the navigator to replace
 * its fragments with the course details screen followed by the unit screen for unitId, using
 * single-top options.
 */
package app.courses.ui

import navigation.BaseFragmentDescriptor
import navigation.FragmentDescriptor
import navigation.FragmentNavigator
import app.screen.factories.Route
import app.screen.factories.ScreenFactory
import app.screen.factories.WeScreen
import model.Course

class CourseNavigationCommand(
  private val router: FragmentNavigator,
  private val courseItem: Course,
  private val unitId: Int) : Function0<Unit> {
  override fun invoke() {
    router.replaceFragments(arrayOf<FragmentDescriptor>(
        BaseFragmentDescriptor(Route.COURSE_DETAILS, WeScreen(courseItem.id, courseItem)),
        BaseFragmentDescriptor(Route.COURSE_UNIT, ScreenFactory(courseItem.id, unitId)
        )), FragmentNavigator.NavOptions.SingleTopNavOptions)
  }
}
