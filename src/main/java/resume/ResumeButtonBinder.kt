/*
 * Maps a CourseResumeState onto the resume button's visibility, enabled flag and label.
 */
package resume

import android.view.View
import android.widget.Button
import com.ixnolor.android.application.R

/** Shows a course's resume state on the unit list's resume button. */
object ResumeButtonBinder {
    @JvmStatic
    fun bind(button: Button, state: CourseResumeState) {
        // Only ResumeStateNone hides the button; every other state shows it.
        button.visibility = if (state == CourseResumeState.ResumeStateNone) View.GONE else View.VISIBLE
        // The button is disabled only while a unit is still downloading.
        button.isEnabled = state != CourseResumeState.ResumeStateInProgress
        // A placeholder at index 0 reads as start, any other index or a null unit as continue;
        // other states keep the current label.
        when (state) {
            is CourseResumeState.ResumeStateCompleted -> button.setText(R.string.course_resume_review)
            is CourseResumeState.ResumeStateUnitPlaceholder ->
                button.setText(if (state.unit?.index == 0) R.string.course_resume_start else R.string.course_resume_continue)
            else -> Unit
        }
    }
}
