package binder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.ImageLoader
import com.ixnolor.android.application.R
import course.progress.CompletionStatus
import model.Course
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Where a course's resume button leads: its start, the unit the learner left off at, or a review of a finished course. */
enum class ResumeState(val label: Int) {
    START(R.string.course_resume_start),
    CONTINUE(R.string.course_resume_continue),
    REVIEW(R.string.course_resume_review)
}

/** The resume state of [course] from its progress (the units, when known, add nothing to it). */
fun resumeStateOf(course: Course, units: List<Any>): ResumeState = when {
    course.completionStatus == CompletionStatus.completed || (course.progress ?: 0) >= 100 -> ResumeState.REVIEW
    (course.progress ?: 0) > 0 -> ResumeState.CONTINUE
    else -> ResumeState.START
}

/** Binds a course's progress, image, resume button and availability into a course row. */
object ResumeButtonBinder : KoinComponent {
    private val imageLoader: ImageLoader by inject()

    /** Whether rows show a resume button. */
    class ResumeSettings(private val hidden: Boolean = false) {
        fun isResumeHidden() = hidden
    }

    /** Whether a row tells why a course is unavailable, or only that it is. */
    class AvailabilitySettings(private val detailed: Boolean = true) {
        fun isDetailed() = detailed
    }

    @JvmField var resumeSettings = ResumeSettings()
    @JvmField var availabilitySettings = AvailabilitySettings()

    fun bindProgress(progressBar: ProgressBar, percentage: TextView, status: ImageView, course: Course) {
        val progress = course.progress ?: 0
        progressBar.progress = progress
        percentage.text = percentage.context.getString(R.string.course_progress_percent, progress)
        when (course.completionStatus) {
            CompletionStatus.completed -> status.setImageResource(R.drawable.ic_status_completed)
            CompletionStatus.failed -> status.setImageResource(R.drawable.ic_status_not_passed)
            else -> status.setImageDrawable(null)
        }
    }

    fun bindImage(image: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            image.setImageResource(R.drawable.ic_placeholder)
        } else {
            imageLoader.load(url, image)
        }
    }

    fun bindResumeButton(button: Button, state: ResumeState) {
        button.setText(state.label)
    }

    fun bindAvailability(text: TextView, course: Course, detailed: Boolean) {
        text.visibility = if (course.unavailable) View.VISIBLE else View.GONE
        text.setText(if (detailed) R.string.course_fragment_course_unavailable else R.string.course_unavailable_short)
    }
}
