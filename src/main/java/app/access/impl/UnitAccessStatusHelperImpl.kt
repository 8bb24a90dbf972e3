package app.access.impl

import android.content.Context
import app.access.UnitAccessStatusHelper
import com.ixnolor.android.application.R
import course.model.AccessState
import course.model.Counts

/**
 * The texts of the access dialogs (course list, unit list, search) and of a closed unit's page: one message per
 * access state, the prerequisites' names (a group's units joined by commas, the alternative groups by "or"), and
 * the dialog's icon (info while the course may still open, error when access is denied).
 */
class UnitAccessStatusHelperImpl(private val context: Context) : UnitAccessStatusHelper {

    override fun getStatusMessage(accessState: AccessState): String = context.getString(when (accessState) {
        AccessState.CourseAccessOpen, AccessState.CourseAccessEnrolled -> R.string.access_open
        is AccessState.CourseAccessPendingStart -> R.string.access_pending_start
        is AccessState.CourseAccessExpired -> R.string.access_expired
        AccessState.CourseAccessPreview -> R.string.access_preview
        AccessState.CourseAccessLocked -> R.string.access_locked
        AccessState.CourseAccessClosed -> R.string.access_closed
        AccessState.CourseAccessArchived -> R.string.access_archived
        AccessState.AccessDeniedNoSeat -> R.string.access_denied_no_seat
        AccessState.AccessDeniedBlocked -> R.string.access_denied_blocked
        AccessState.AccessDeniedUnpublished -> R.string.access_denied_unpublished
        AccessState.AccessDeniedNotEnrolled -> R.string.access_denied_not_enrolled
        is AccessState.AccessDeniedPrerequisitesRule -> R.string.access_denied_prerequisites
        is AccessState.AccessDeniedDelayedAvailability -> R.string.access_denied_delayed
        AccessState.AccessDeniedOther -> R.string.access_denied_other
    })

    override fun formatUnitNames(units: List<List<Counts>>): String =
        units.joinToString(" ${context.getString(R.string.access_or)} ") { group -> group.mapNotNull { it.label }.joinToString(", ") }

    override fun getStatusCode(accessState: AccessState): Int? = when (accessState) {
        AccessState.CourseAccessOpen, AccessState.CourseAccessEnrolled -> null
        is AccessState.CourseAccessPendingStart, AccessState.CourseAccessPreview,
        is AccessState.AccessDeniedDelayedAvailability -> R.drawable.ic_info_general
        else -> R.drawable.ic_error_general
    }
}
