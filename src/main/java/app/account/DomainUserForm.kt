package app.account

import android.widget.TextView
import course.progress.CourseProgress

/**
 * The course progress on a domain user's screen: the course's title and its percentage, which a
 * tap (app.listeners.ChoiceClickListener kind 1) expands to the score as well.
 */
class DomainUserForm(private val progressView: TextView) {

    class State {
        @JvmField
        var expanded = false
    }

    val state = State()

    /** Null until the user's progress has loaded. */
    @JvmField
    var progress: CourseProgress? = null

    fun renderProgress(progress: CourseProgress, animate: Boolean) {
        this.progress = progress
        val title = progress.getTitle() ?: progress.getName().orEmpty()
        val summary = "$title ${progress.getProgress() ?: 0}%"
        val score = progress.getScore()
        progressView.text = if (state.expanded && score != null) "$summary\n$score" else summary
        if (animate) {
            progressView.alpha = 0f
            progressView.animate().alpha(1f).start()
        }
    }
}
