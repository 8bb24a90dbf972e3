/*
 * Binds a freshly delivered course into the details fragment. It opens the completion sheet when
 * the course has just become completed, stores the course as the placeholder, sets the toolbar
 * title and binds the resume button to the tablet or phone overview.
 */
package app.coursedetails

import android.util.Log
import course.progress.CompletionStatus
import model.Course
import overview.ResumeButtonBinder

internal class CourseOverviewBinder(
    private val fragment: CourseDetailsFragment,
    private val course: Course,
) : () -> Unit {
    override operator fun invoke() {
        // Any failure while binding is logged and dropped, so it does not reach the caller.
        try {
            val previousCourse = fragment.detailsViewModel.state.coursePlaceholder
            val previousStatus = previousCourse?.completionStatus
            val newStatus = course.completionStatus
            // Reacts only to a transition: a stored, not yet completed course must exist, so a
            // first load of an already completed course opens no sheet.
            if (
                newStatus == CompletionStatus.completed &&
                previousStatus != null &&
                previousStatus != CompletionStatus.completed
            ) {
                fragment.showCompletionSheet(null)
            }
            // Stored after the comparison, so the next refresh compares against this course.
            fragment.detailsViewModel.state.coursePlaceholder = course
            fragment.binding.toolbar.title = course.title
            if (fragment.canShowSheet()) {
                ResumeButtonBinder.bindTablet(course, fragment.binding.courseOverviewTablet)
            } else {
                ResumeButtonBinder.bindPhone(course, fragment.binding.courseOverview)
            }
        } catch (t: Throwable) {
            Log.e("CourseOverviewBinder", "Failed to bind course overview", t)
        }
    }
}
