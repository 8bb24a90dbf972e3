package com.ixnolor.android.core.domain.entities.user.responses

import eventmodel.EventType

/**
 * One entry of a user's timeline as the server gives it: what happened, who did it to whom, when,
 * how often, and the names it concerns. userevents.UserEvent2 phrases it for display.
 */
class UserEvent(
    val event_id: Int? = null,
    val event_type: EventType? = null,
    val user_id_from: Int? = null,
    val user_name_from: String? = null,
    val user_id_to: Int? = null,
    val user_name_to: String? = null,
    /** Seconds since the epoch. */
    val timestamp: Long? = null,
    val count: Int? = null,
    val arguments: Arguments? = null
) {

    /** The names and values an event concerns; each may be missing. */
    class Arguments(
        private val groupName: String? = null,
        private val courseName: String? = null,
        private val branchName: String? = null,
        private val unitName: String? = null,
        private val domainName: String? = null,
        private val level: Int? = null,
        private val badgeName: String? = null,
        private val score: Int? = null,
        private val notificationName: String? = null,
        private val automationName: String? = null,
        private val reportName: String? = null,
        private val mobileLogin: Boolean? = null,
        private val paidForAllCourses: Boolean? = null,
        private val paymentName: String? = null,
        private val resetForAllUsers: Boolean? = null
    ) {
        fun groupName() = groupName
        fun courseName() = courseName
        fun branchName() = branchName
        fun unitName() = unitName
        fun domainName() = domainName
        fun level() = level
        fun badgeName() = badgeName
        fun score() = score
        fun notificationName() = notificationName
        fun automationName() = automationName
        fun reportName() = reportName
        fun mobileLogin() = mobileLogin
        fun paidForAllCourses() = paidForAllCourses
        fun paymentName() = paymentName
        fun resetForAllUsers() = resetForAllUsers
    }
}
