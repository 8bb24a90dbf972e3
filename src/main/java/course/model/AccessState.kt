/*
 * Sealed set of results of checking a learner's access to a course. It covers the open, enrolled
 * and preview cases, pending-start and expired states that carry a schedule, closed and archived
 * states, and denial reasons. Two denials carry the data behind them: the prerequisite groups as a
 * list of lists of counts, or an availability delay.
 */
package course.model

import course.progress.ScheduleInfo

sealed class AccessState {
    object CourseAccessOpen: AccessState()
    object CourseAccessEnrolled: AccessState()
    data class CourseAccessPendingStart(val availability: ScheduleInfo?) : AccessState()
    data class CourseAccessExpired(val availability: ScheduleInfo?) : AccessState()
    object CourseAccessPreview: AccessState()
    object CourseAccessLocked: AccessState()
    object CourseAccessClosed: AccessState()
    object CourseAccessArchived: AccessState()
    object AccessDeniedOther: AccessState()
    object AccessDeniedNoSeat: AccessState()
    object AccessDeniedBlocked: AccessState()
    object AccessDeniedUnpublished: AccessState()
    object AccessDeniedNotEnrolled: AccessState()
    data class AccessDeniedPrerequisitesRule(val prerequisites: List<List<Counts>>): AccessState()
    data class AccessDeniedDelayedAvailability(val delayAvailability: AvailabilityDelay?) : AccessState()
}
