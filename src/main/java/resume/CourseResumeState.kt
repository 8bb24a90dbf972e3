package resume

import app.course.ui.CourseDetailViewModel.UnitItemAndIndex
import app.unit.UnitState
import course.progress.CompletionStatus
import course.model.CompletionStatus as UnitStatus
import model.Course

/** What the unit list's resume button offers for a course and its units. */
sealed class CourseResumeState {
    /** No units to go to. */
    object ResumeStateNone : CourseResumeState()

    /** A unit's content is still downloading. */
    object ResumeStateInProgress : CourseResumeState()

    /** The unit the learner goes on with: the first one not yet completed. */
    data class ResumeStateUnitPlaceholder(val unit: UnitItemAndIndex?) : CourseResumeState()

    /** Everything is done; the button goes back to the first unit. */
    data class ResumeStateCompleted(val unit: UnitItemAndIndex?) : CourseResumeState()

    companion object {
        @JvmStatic
        fun resolve(course: Course, units: List<UnitState>): CourseResumeState {
            if (units.isEmpty()) return ResumeStateNone
            if (units.any { it.result?.isRunning() == true }) return ResumeStateInProgress
            val next = units.indexOfFirst { it.attemptStatus != UnitStatus.completed }
            if (course.completionStatus == CompletionStatus.completed || next < 0) {
                return ResumeStateCompleted(UnitItemAndIndex(units[0], 0))
            }
            return ResumeStateUnitPlaceholder(UnitItemAndIndex(units[next], next))
        }

        @JvmStatic
        fun from(course: Course, units: List<UnitState>): CourseResumeState = resolve(course, units)
    }
}
