package app.courses.access

import app.courses.ui.CourseListViewModel
import course.model.AccessState
import io.reactivex.rxjava3.core.Observable
import model.Course

/** A course's access state and the navigation that opens it when access is open. */
class AccessCommand(val state: AccessState, val command: () -> Unit)

/**
 * Runs the command of an open course (navigates to it) and passes the state on; any other state
 * is passed on unchanged for the screen to explain.
 */
fun handleAccessCommand(viewModel: CourseListViewModel, course: Course, access: AccessCommand): Observable<AccessState> {
    if (access.state == AccessState.CourseAccessOpen) {
        access.command()
    }
    return Observable.just(access.state)
}
