/*
 * Gates tapping a course. An unavailable course shows the default dialog with the unavailable
 * message and yields false, and any other course yields true.
 */
package app.courses.ui

import model.Course
import com.ixnolor.android.application.R

class CourseAvailabilityCheck internal constructor(private val fragment: CourseListFragment) : Function1<Course, Boolean> {
    override fun invoke(it: Course): Boolean {
        if (it.unavailable) {
            fragment.dialogPresenter.createDefaultDialog(fragment.getString(R.string.course_fragment_course_unavailable))
            return false
        }
        return true
    }

}
