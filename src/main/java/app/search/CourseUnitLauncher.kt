/*
 * Navigates the owner's router to the course unit screen, building its factory from the course and
 * unit ids fixed at construction.
 */
package app.search

import app.screen.factories.Route
import app.screen.factories.ScreenFactory
import navigation.BaseFragmentDescriptor

class CourseUnitLauncher(private val owner: SearchStore, private val courseId: Int, private val unitId: Int) :
    () -> Unit {
    override fun invoke() {
        owner.navRouter.navigate(
            BaseFragmentDescriptor(
                Route.COURSE_UNIT,
                ScreenFactory(courseId, unitId)
            )
        )
    }
}
