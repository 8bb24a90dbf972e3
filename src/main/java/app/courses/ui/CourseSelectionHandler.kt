/*
 * Turns a tap on a course's resume button into an access result. It records the course as selected
 * and pairs an access state with the matching navigation command. That pair goes through
 * handleAccessCommand, and each resulting state is emitted with the course as a shared stream.
 */
package app.courses.ui

import app.courses.access.AccessCommand
import app.courses.access.handleAccessCommand
import model.Course
import app.rx2.SharedStream
import app.rx2.toSharedObservable
import course.model.AccessState
import io.reactivex.rxjava3.core.Observable

class CourseSelectionHandler(private val viewModel: CourseListViewModel) : Function1<Course, SharedStream<CourseListViewModel.AccessStatusAndCourse>> {
    override fun invoke(course: Course): SharedStream<CourseListViewModel.AccessStatusAndCourse> {
        viewModel.selectedCourseId = course.id
        return viewModel.unitListUseCase.let {
            val router = viewModel.router
            val courseId = course.id
            // The primary unit is used first, and the secondary unit only when the primary is
            // null.
            val unitId = (course.primaryUnitId ?: course.secondaryUnitId)
            (if (unitId == null) {
                Observable.just(AccessCommand(AccessState.CourseAccessOpen,
                    OpenCourseDetailsCommand(course, router)
                )
                )
            } else {
                it.getLessonScore(courseId, unitId).map { state -> AccessCommand(state, CourseNavigationCommand(router, course, unitId)) }
            })
        }.flatMap { handleAccessCommand(viewModel, course, it) }
            .map { CourseListViewModel.AccessStatusAndCourse(it, course) }
            .toSharedObservable()
    }
}
