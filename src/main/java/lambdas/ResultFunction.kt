/*
 * Unwraps a value notification; the private constructor leaves INSTANCE as the only object.
 */
package lambdas

import app.course.ui.CourseDetailViewModel
import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.functions.Function

/** The course and units a value notification carries. */
class ResultFunction private constructor() :
    Function<Notification<CourseDetailViewModel.CourseAndUnits>, CourseDetailViewModel.CourseAndUnits> {

    /**
     * An error or completion notification has no value, so it throws here.
     */
    override fun apply(notification: Notification<CourseDetailViewModel.CourseAndUnits>): CourseDetailViewModel.CourseAndUnits =
        notification.value!!

    companion object {
        @JvmField
        val INSTANCE = ResultFunction()
    }
}
