/*
 * Wraps a StatEntry for display by mapping its kind to a title string resource and exposing its
 * valueType as color and its value unchanged.
 */
package app.stats

import androidx.annotation.ColorRes
import app.training.stats.StatEntry
import app.training.stats.StatKind
import com.ixnolor.android.application.R

class StatItem(val stat: StatEntry) {

    data class Description(val percentage: String, val periodRes: Int, @ColorRes val colorRes: Int)

    /**
     * Several kinds share one title: both dated course-completion kinds reuse course_completions,
     * and both users_with_activity kinds share one string; any kind not listed gives null.
     */
    val titleRes: Int? = when (stat.name) {
        StatKind.active_users -> R.string.active_users
        StatKind.logins_this_week -> R.string.logins
        StatKind.active_courses -> R.string.active_courses
        StatKind.course_completions -> R.string.course_completions
        StatKind.in_progress -> R.string.in_progress
        StatKind.assigned_courses -> R.string.assigned_courses
        StatKind.training_time -> R.string.training_time
        StatKind.course_completions_today,
        StatKind.course_completions_this_week -> R.string.course_completions
        StatKind.logins_today -> R.string.logins_today
        StatKind.users_with_activity_today,
        StatKind.users_with_activity_this_week -> R.string.users_with_activity
        else -> null
    }

    val color = stat.valueType
    val value = stat.value
}
