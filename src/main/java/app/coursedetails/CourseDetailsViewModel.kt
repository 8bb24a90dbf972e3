/*
 * Holds one mutable State object in which the course details screen keeps its course id, the
 * current and previous course, and its bottom sheet states.
 */
package app.coursedetails

import app.ui.BottomSheet
import app.ui2.TaskViewModel
import model.Course

class CourseDetailsViewModel : TaskViewModel() {
    val state: State = State()

    data class State(
        var courseId: Int = -1,
        var coursePlaceholder: Course? = null,
        var coursePlaceholderPrevious: Course? = null,
        var detailsSheet: BottomSheet.BottomSheetState? = null,
        var isShowingCourseCompletionSheet: Boolean = false,
        var courseCompletionSheet: BottomSheet.BottomSheetState? = null,
    )
}
