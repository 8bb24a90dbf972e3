/*
 * Turns one raw user activity event into display-ready data, relative to the signed-in profile
 * passed alongside it. All the work happens once, in the constructor's init block. The event type
 * picks a colour and a title resource. The event's from/to user ids are compared with the profile
 * id to choose between first-person and third-person string resources and their arguments. The
 * block then fills an optional sub-message, a time label and a repeat count. Text stays as
 * resource ids plus argument lists, so it can be turned into strings later with a Context through
 * StringWithStringArg.resolve. The duration formatter comes from Koin and is read during init
 * whenever the event has a timestamp.
 */
package userevents

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.ixnolor.android.application.R
import app.ui.DurationFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import profile.Profile
import eventmodel.EventType.*
import java.util.concurrent.TimeUnit

/**
 * Both constructor parameters are plain parameters, not properties: they are read only inside init
 * and are not kept. Every public field is fixed by the time the constructor returns, and nothing
 * in this class changes it afterwards.
 */
class UserEvent2(
    event: com.ixnolor.android.core.domain.entities.user.responses.UserEvent,
    user: Profile
) : KoinComponent {

    /**
     * This is a lazy Koin injection, allowed because the class implements KoinComponent. It is
     * resolved on first access, which happens inside init only when the event has a timestamp. A
     * DurationFormatter definition must therefore be registered before any instance is built from
     * a timestamped event.
     */
    private val timeFormatter: DurationFormatter by inject()

    /**
     * The event id is copied through unchanged. It is the only value taken straight from the event
     * without any mapping.
     */
    val eventId = event.event_id

    /**
     * This holds a colour resource id chosen purely by event type. Any type not listed in the
     * mapping gets admin_view_disabled, so this is never left unset.
     */
    @ColorRes
    var colorRes: Int
    /**
     * This holds a title resource id for the event category. It is null for any event type the
     * title mapping does not list, so callers must cope with a missing title.
     */
    @StringRes
    var titleRes: Int?
    val message: FullMessage
    /**
     * This is an empty string when the event has no timestamp. Otherwise it holds the output of
     * one of the two formatter calls chosen in init.
     */
    var timeText: String
    /**
     * This is non-null only when the event carries a count greater than 1. A missing count, or a
     * count of 0 or 1, leaves it null.
     */
    var timesTriggered: StringWithIntArg?

    init {
        // The colour is chosen by event type, with several types sharing each colour. The fallback
        // branch also catches event types added later that are not yet mapped here.
        colorRes = when (event.event_type) {
            ef_event_group_property_change,
            ef_event_group_delete_group,
            ef_event_group_create_group,
            ef_event_group_remove_user,
            ef_event_group_remove_course,
            ef_event_branch_property_change,
            ef_event_branch_delete_branch,
            ef_event_branch_create_branch,
            ef_event_branch_remove_user,
            ef_event_branch_remove_course,
            ef_event_course_property_change,
            ef_event_course_delete_course,
            ef_event_course_undelete_course,
            ef_event_course_create_course,
            ef_event_course_remove_user,
            ef_event_course_reset_user_progress,
            ef_event_course_failure,
            ef_event_certification_remove_certification,
            ef_event_certification_expire_certification,
            ef_event_user_delete_user,
            ef_event_user_undelete_user,
            ef_event_user_property_change,
            ef_event_domain_create,
            ef_event_unitprogress_test_failed,
            ef_event_unitprogress_test_reset,
            ef_event_unitprogress_assignment_reset,
            ef_event_unitprogress_scorm_unit_reset,
            ef_event_notification_create_notification,
            ef_event_notification_delete_notification,
            ef_event_notification_update_notification,
            ef_event_automation_create_automation,
            ef_event_automation_delete_automation,
            ef_event_automation_update_automation,
            ef_event_reports_create_custom_report,
            ef_event_reports_delete_custom_report,
            ef_event_reports_update_custom_report -> R.color.event_red_color
            // Additions of users or courses and registrations share the orange colour. Note that
            // their title resources differ further down, with add versus registration.
            ef_event_group_add_user,
            ef_event_group_add_course,
            ef_event_branch_add_user,
            ef_event_branch_add_course,
            ef_event_course_add_user,
            ef_event_user_self_register,
            ef_event_user_register_user -> R.color.event_orange_color
            // Copies, certification issue and refresh, payments and answered assignments share the
            // blue colour.
            ef_event_course_domain_copy,
            ef_event_certification_issue_certification,
            ef_event_certification_refresh_certification,
            ef_event_user_create_payment,
            ef_event_unitprogress_assignment_answered -> R.color.event_blue_color
            // Completions, logins, level-ups, badges and graded units share the green colour.
            ef_event_course_completion,
            ef_event_user_login_user,
            ef_event_user_upgrade_level,
            ef_event_user_unlock_badge,
            ef_event_unitprogress_test_completion,
            ef_event_unitprogress_survey_completion,
            ef_event_unitprogress_assignment_graded,
            ef_event_unitprogress_ilt_graded -> R.color.event_green_color
            else -> R.color.admin_view_disabled
        }

        // The title groups events by verb rather than by object. For example, group, branch,
        // course and user property changes all map to the same update title, whatever object they
        // concern.
        titleRes = when (event.event_type) {
            // Update events for notifications, automations and reports share this update title
            // with the property-change events.
            ef_event_group_property_change,
            ef_event_branch_property_change,
            ef_event_course_property_change,
            ef_event_user_property_change,
            ef_event_notification_update_notification,
            ef_event_automation_update_automation,
            ef_event_reports_update_custom_report -> R.string.event_type_update
            // Delete events share one title across groups, branches, courses, users,
            // notifications, automations and reports.
            ef_event_group_delete_group,
            ef_event_branch_delete_branch,
            ef_event_course_delete_course,
            ef_event_user_delete_user,
            ef_event_notification_delete_notification,
            ef_event_automation_delete_automation,
            ef_event_reports_delete_custom_report -> R.string.event_type_delete
            // The domain-create event shares the create title with the other create events, even
            // though its colour mapping is the same red.
            ef_event_group_create_group,
            ef_event_branch_create_branch,
            ef_event_course_create_course,
            ef_event_domain_create,
            ef_event_notification_create_notification,
            ef_event_automation_create_automation,
            ef_event_reports_create_custom_report -> R.string.event_type_create
            // Add events cover users and courses on groups, branches and courses.
            ef_event_group_add_user,
            ef_event_group_add_course,
            ef_event_branch_add_user,
            ef_event_branch_add_course,
            ef_event_course_add_user -> R.string.event_type_add
            // Remove events mirror the add list above, with the same members but the remove title.
            ef_event_group_remove_user,
            ef_event_group_remove_course,
            ef_event_branch_remove_user,
            ef_event_branch_remove_course,
            ef_event_course_remove_user -> R.string.event_type_remove
            // Only courses and users have undelete events in this mapping.
            ef_event_course_undelete_course,
            ef_event_user_undelete_user -> R.string.event_type_undelete
            // The course copy event is the only one given the copy title.
            ef_event_course_domain_copy -> R.string.event_type_copy
            // Course-wide progress resets and the three unit-level resets share one reset title.
            ef_event_course_reset_user_progress,
            ef_event_unitprogress_test_reset,
            ef_event_unitprogress_assignment_reset,
            ef_event_unitprogress_scorm_unit_reset -> R.string.event_type_reset
            // Survey completion is grouped with course completion, while test completion gets its
            // own passed title further down.
            ef_event_course_completion,
            ef_event_unitprogress_survey_completion -> R.string.event_type_completion
            // Course failure and failed tests share the not-passed title.
            ef_event_course_failure,
            ef_event_unitprogress_test_failed -> R.string.event_type_not_passed
            // All four certification events share a single title. They are told apart only by
            // their messages.
            ef_event_certification_issue_certification,
            ef_event_certification_refresh_certification,
            ef_event_certification_remove_certification,
            ef_event_certification_expire_certification -> R.string.event_type_certification
            // Self-registration and registration by another user share the registration title. The
            // message below distinguishes them.
            ef_event_user_self_register,
            ef_event_user_register_user -> R.string.event_type_registration
            // Each of the next types has a title of its own.
            ef_event_user_login_user -> R.string.event_type_login
            ef_event_user_create_payment -> R.string.event_type_payment
            ef_event_user_upgrade_level -> R.string.event_type_level
            ef_event_user_unlock_badge -> R.string.event_type_badge
            // Test completion uses the passed title, not the completion title used for courses and
            // surveys.
            ef_event_unitprogress_test_completion -> R.string.event_type_passed
            ef_event_unitprogress_assignment_answered -> R.string.event_type_reply
            // Assignment grading and ILT grading share the grade title.
            ef_event_unitprogress_assignment_graded,
            ef_event_unitprogress_ilt_graded -> R.string.event_type_grade
            else -> null
        }

        // The profile id is the reference point for every first-person versus third-person choice
        // below.
        val yUserId = user.id
        // The acting user's name falls back first to the viewer's own display name, then to an
        // empty string. This keeps it non-null for the string arguments.
        val userFrom = event.user_name_from ?: user.displayName() ?: ""
        // When the event has no sender id, the recipient id is compared instead. Example: with
        // user_id_from null, user_id_to 7 and profile id 7, both isFromMe and isToMe are true.
        val isFromMe = (event.user_id_from ?: event.user_id_to) == yUserId
        // This is true only when the recipient id equals the profile id. A null recipient id never
        // matches a profile id.
        val isToMe = event.user_id_to == yUserId
        // A missing recipient name becomes an empty string. The sentence still formats, just with
        // a blank name.
        val userTo = event.user_name_to ?: ""

        // When event.arguments is null, every name below becomes an empty string and level and
        // score become 0. Every message can therefore still be formatted, though with blank or
        // zero values.
        val groupName = (event.arguments?.groupName() ?: "")
        val courseName = (event.arguments?.courseName() ?: "")
        val branchName = (event.arguments?.branchName() ?: "")
        val unitName = (event.arguments?.unitName() ?: "")
        val domainName = (event.arguments?.domainName() ?: "")
        // The level and score default to 0. They are passed later as text through toString, so a
        // missing value shows as "0".
        val level = (event.arguments?.level() ?: 0)
        val badgeName = (event.arguments?.badgeName() ?: "")
        val score = event.arguments?.score() ?: 0
        val notificationName = (event.arguments?.notificationName() ?: "")
        val automationName = (event.arguments?.automationName() ?: "")
        val customReportName = (event.arguments?.reportName() ?: "")

        // The default has a null resource id, which resolve turns into an empty string. Event
        // types that match no branch below, or payment events without the flag, end up with that
        // empty message.
        var mainMessage = StringWithStringArg()
        // The sub-message stays null unless a branch sets it. Only the course-update and login
        // branches can set it.
        var subMessage: StringWithStringArg? = null

        when (event.event_type) {
            // A property change chooses its wording from the acting side, isFromMe. The
            // first-person resource takes one argument, and the other resource takes userTo before
            // the object name. The argument count must match the placeholders in each string
            // resource, or formatting fails.
            ef_event_group_property_change -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_updated_group, listOf(groupName))
                    else StringWithStringArg(R.string.user_updated_group, listOf(userTo, groupName))
            }
            ef_event_group_delete_group -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_deleted_group, listOf(groupName))
                    else StringWithStringArg(R.string.user_deleted_group, listOf(userTo, groupName))
            }
            ef_event_group_create_group -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_created_group, listOf(groupName))
                    else StringWithStringArg(R.string.user_created_group, listOf(userTo, groupName))
            }
            // Add and remove events choose their wording from the affected user, isToMe, rather
            // than the actor. Here the viewer is the one added to or removed from the group.
            ef_event_group_add_user -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_added_to_group, listOf(groupName))
                    else StringWithStringArg(R.string.user_added_to_group, listOf(userTo, groupName))
            }
            ef_event_group_remove_user -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_removed_from_group, listOf(groupName))
                    else StringWithStringArg(R.string.user_removed_from_group, listOf(userTo, groupName))
            }
            // Course-to-group changes have no first-person form. The course name always comes
            // first, then the group name.
            ef_event_group_add_course -> {
                mainMessage = StringWithStringArg(R.string.course_added_to_group, listOf(courseName, groupName))
            }
            ef_event_group_remove_course -> {
                mainMessage = StringWithStringArg(R.string.course_removed_from_group, listOf(courseName, groupName))
            }
            // The branch branches follow the same pattern as the group branches above: create,
            // update and delete use isFromMe, and add and remove use isToMe.
            ef_event_branch_property_change -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_updated_branch, listOf(branchName))
                    else StringWithStringArg(R.string.user_updated_branch, listOf(userTo, branchName))
            }
            ef_event_branch_delete_branch -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_deleted_branch, listOf(branchName))
                    else StringWithStringArg(R.string.user_deleted_branch, listOf(userTo, branchName))
            }
            ef_event_branch_create_branch -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_created_branch, listOf(branchName))
                    else StringWithStringArg(R.string.user_created_branch, listOf(userTo, branchName))
            }
            ef_event_branch_add_user -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_added_to_branch, listOf(branchName))
                    else StringWithStringArg(R.string.user_added_to_branch, listOf(userTo, branchName))
            }
            ef_event_branch_remove_user -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_removed_from_branch, listOf(branchName))
                    else StringWithStringArg(R.string.user_removed_from_branch, listOf(userTo, branchName))
            }
            ef_event_branch_add_course -> {
                mainMessage = StringWithStringArg(R.string.course_added_to_branch, listOf(courseName, branchName))
            }
            ef_event_branch_remove_course -> {
                mainMessage = StringWithStringArg(R.string.course_removed_from_branch, listOf(courseName, branchName))
            }
            // Course create, update, delete, undelete and copy follow the actor-based pattern.
            ef_event_course_property_change -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_updated_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_updated_course, listOf(userTo, courseName))
                // This reads the raw nullable unit name, not the empty-string default above. A
                // sub-message is added only when the arguments actually carry a unit name. The
                // lambda parameter shadows the local unitName.
                event.arguments?.unitName()?.let { unitName ->
                    subMessage = StringWithStringArg(R.string.unit_name, listOf(unitName))
                }
            }
            ef_event_course_delete_course -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_deleted_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_deleted_course, listOf(userTo, courseName))
            }
            ef_event_course_undelete_course -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_undeleted_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_undeleted_course, listOf(userTo, courseName))
            }
            ef_event_course_create_course -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_created_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_created_course, listOf(userTo, courseName))
            }
            // Copying takes the domain name as an extra trailing argument, so the third-person
            // form carries three arguments.
            ef_event_course_domain_copy -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_copied_course_to, listOf(courseName, domainName))
                    else StringWithStringArg(R.string.user_copied_course_to, listOf(userTo, courseName, domainName))
            }
            ef_event_course_add_user -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_added_to_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_added_to_course, listOf(userTo, courseName))
            }
            ef_event_course_remove_user -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_removed_from_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_removed_from_course, listOf(userTo, courseName))
            }
            ef_event_course_reset_user_progress -> {
                // A missing flag counts as false, so the single-user wording is used.
                val resetForAll = event.arguments?.resetForAllUsers() ?: false
                mainMessage =
                    if (resetForAll) {
                        // Course-wide reset messages put the course first and the actor last. The
                        // single-user forms put userTo first.
                        if (isFromMe) StringWithStringArg(R.string.all_users_progress_for_course_reset_by_you, listOf(courseName))
                        else StringWithStringArg(R.string.all_users_progress_for_course_reset_by_user, listOf(courseName, userFrom))
                    } else {
                        if (isFromMe) StringWithStringArg(R.string.user_progress_for_course_reset_by_you, listOf(userTo, courseName))
                        else StringWithStringArg(R.string.user_progress_for_course_reset_by_user, listOf(userTo, courseName, userFrom))
                    }
            }
            // Completion, failure and the four certification events are about the affected user,
            // so they choose their wording from isToMe.
            ef_event_course_completion -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_completed_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_completed_course, listOf(userTo, courseName))
            }
            ef_event_course_failure -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_failed_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_failed_course, listOf(userTo, courseName))
            }
            ef_event_certification_issue_certification -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_awarded_cert_for_course, listOf(courseName))
                    else StringWithStringArg(R.string.user_awarded_cert_for_course, listOf(userTo, courseName))
            }
            ef_event_certification_refresh_certification -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.your_cert_for_course_renewed, listOf(courseName))
                    else StringWithStringArg(R.string.users_cert_for_course_renewed, listOf(userTo, courseName))
            }
            ef_event_certification_remove_certification -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.your_cert_for_course_removed, listOf(courseName))
                    else StringWithStringArg(R.string.users_cert_for_course_removed, listOf(userTo, courseName))
            }
            ef_event_certification_expire_certification -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.your_cert_for_course_expired, listOf(courseName))
                    else StringWithStringArg(R.string.users_cert_for_course_expired, listOf(userTo, courseName))
            }
            ef_event_user_self_register -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_signed_up)
                    else StringWithStringArg(R.string.user_signed_up, listOf(userTo))
            }
            // The order of the checks matters when both flags are true. Example: with a null
            // sender id and the viewer as recipient, isToMe matches first and the message names
            // userFrom, which then falls back to the viewer's display name if user_name_from is
            // missing.
            ef_event_user_register_user -> {
                mainMessage =
                    when {
                        isToMe -> StringWithStringArg(R.string.you_registered_from_user, listOf(userFrom))
                        isFromMe -> StringWithStringArg(R.string.user_registered_from_you, listOf(userTo))
                        else -> StringWithStringArg(R.string.user_registered_from_user, listOf(userTo, userFrom))
                    }
            }
            // In the third-person form userFrom names the actor and userTo names the user who was
            // deleted.
            ef_event_user_delete_user -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_deleted_user, listOf(userTo))
                    else StringWithStringArg(R.string.user_deleted_user, listOf(userFrom, userTo))
            }
            ef_event_user_undelete_user -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_undeleted_user, listOf(userTo))
                    else StringWithStringArg(R.string.user_undeleted_user, listOf(userFrom, userTo))
            }
            // Login wording is chosen from isToMe, and no argument is needed when the viewer is
            // the one who logged in.
            ef_event_user_login_user -> {
                mainMessage =
                    if (isToMe) StringWithStringArg(R.string.you_signed_in)
                    else StringWithStringArg(R.string.user_signed_in, listOf(userTo))
                // A missing mobile flag counts as false. Only an explicit true adds the mobile-app
                // sub-message.
                val isMob = event.arguments?.mobileLogin() ?: false
                if (isMob) {
                    subMessage = StringWithStringArg(R.string.event_mobile_app_identifier)
                }
            }
            ef_event_user_create_payment -> {
                // If the arguments or the paidForAllCourses flag are null, the whole block is
                // skipped and mainMessage keeps its empty default.
                event.arguments?.paidForAllCourses()?.let { isCatalogPayment ->
                    when (isCatalogPayment) {
                        // true means a payment for all courses. That wording carries no course
                        // name.
                        true -> {
                            mainMessage =
                                if (isFromMe) StringWithStringArg(R.string.you_paid_for_all_courses)
                                else StringWithStringArg(R.string.user_paid_for_all_courses, listOf(userTo))
                        }
                        // false means a payment for a single course, named by the course name
                        // argument.
                        false -> {
                            mainMessage =
                                if (isFromMe) StringWithStringArg(R.string.you_paid_for_course, listOf(courseName))
                                else StringWithStringArg(R.string.user_paid_for_course, listOf(userTo, courseName))
                        }
                        else -> {
                            event.arguments?.paymentName()?.let { paymentName ->
                                if (isFromMe) listOf(paymentName) else listOf(userTo, paymentName)
                            }
                        }
                    }
                }
            }
            // The level is turned into text. A missing level shows as "0".
            ef_event_user_upgrade_level -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_upgraded_to_level, listOf(level.toString()))
                    else StringWithStringArg(R.string.user_upgraded_to_level, listOf(userTo, level.toString()))
            }
            ef_event_user_unlock_badge -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_unlocked_badge, listOf(badgeName))
                    else StringWithStringArg(R.string.user_unclocked_badge, listOf(userTo, badgeName))
            }
            // In both forms the edited user comes first. The third-person form then adds the
            // actor.
            ef_event_user_property_change -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.user_updated_by_you, listOf(userTo))
                    else StringWithStringArg(R.string.user_updated_by_user, listOf(userTo, userFrom))
            }
            ef_event_domain_create -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_created_domain, listOf(domainName))
                    else StringWithStringArg(R.string.user_created_domain, listOf(userTo, domainName))
            }
            // Test results pass the score as text after the unit name. A missing score appears as
            // "0".
            ef_event_unitprogress_test_completion -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_passed_test_score, listOf(unitName, score.toString()))
                    else StringWithStringArg(R.string.user_passed_test_score, listOf(userTo, unitName, score.toString()))
            }
            ef_event_unitprogress_test_failed -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_failed_test_score, listOf(unitName, score.toString()))
                    else StringWithStringArg(R.string.user_failed_test_score, listOf(userTo, unitName, score.toString()))
            }
            // Unit-level reset messages mirror the course reset order: user, unit, then the actor
            // in the third-person form.
            ef_event_unitprogress_test_reset -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.user_progress_for_test_reset_by_you, listOf(userTo, unitName))
                    else StringWithStringArg(R.string.user_progress_for_test_reset_by_user, listOf(userTo, unitName, userFrom))
            }
            ef_event_unitprogress_survey_completion -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_completed_survey, listOf(unitName))
                    else StringWithStringArg(R.string.user_completed_survey, listOf(userTo, unitName))
            }
            ef_event_unitprogress_assignment_answered -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_uploaded_reply_for_assignment, listOf(unitName))
                    else StringWithStringArg(R.string.user_uploaded_reply_for_assignment, listOf(userTo, unitName))
            }
            // Grader and student are told apart by checking isFromMe first. Example: if the viewer
            // graded their own reply, both flags are true and the grader wording wins.
            ef_event_unitprogress_assignment_graded -> {
                mainMessage =
                    when {
                        isFromMe -> StringWithStringArg(R.string.you_graded_reply_of_for_assignment, listOf(userTo, unitName))
                        isToMe -> StringWithStringArg(R.string.user_graded_your_reply_for_assignment, listOf(userFrom, unitName))
                        else -> StringWithStringArg(R.string.user_graded_reply_of_for_assignment, listOf(userFrom, userTo, unitName))
                    }
            }
            ef_event_unitprogress_assignment_reset -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.user_progress_for_assignment_reset_by_you, listOf(userTo, unitName))
                    else StringWithStringArg(R.string.user_progress_for_assignment_reset_by_user, listOf(userTo, unitName, userFrom))
            }
            ef_event_unitprogress_scorm_unit_reset -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.user_progress_for_scorm_reset_by_you, listOf(userTo, unitName))
                    else StringWithStringArg(R.string.user_progress_for_scorm_reset_by_user, listOf(userTo, unitName, userFrom))
            }
            // This uses the same ordering as assignment grading, with userFrom as the grader and
            // userTo as the graded user.
            ef_event_unitprogress_ilt_graded -> {
                mainMessage =
                    when {
                        isFromMe -> StringWithStringArg(R.string.you_graded_user_for_ilt_event, listOf(userTo, unitName))
                        isToMe -> StringWithStringArg(R.string.user_graded_you_for_ilt_event, listOf(userFrom, unitName))
                        else -> StringWithStringArg(R.string.user_graded_user_for_ilt_event, listOf(userFrom, userTo, unitName))
                    }
            }
            // Notification, automation and report events all follow the actor-based create, delete
            // and update pattern.
            ef_event_notification_create_notification -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_created_notification, listOf(notificationName))
                    else StringWithStringArg(R.string.user_created_notification, listOf(userTo, notificationName))
            }
            ef_event_notification_delete_notification -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_deleted_notification, listOf(notificationName))
                    else StringWithStringArg(R.string.user_deleted_notification, listOf(userTo, notificationName))
            }
            ef_event_notification_update_notification -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_updated_notification, listOf(notificationName))
                    else StringWithStringArg(R.string.user_updated_notification, listOf(userTo, notificationName))
            }
            ef_event_automation_create_automation -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_created_automation, listOf(automationName))
                    else StringWithStringArg(R.string.user_created_automation, listOf(userTo, automationName))
            }
            ef_event_automation_delete_automation -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_deleted_automation, listOf(automationName))
                    else StringWithStringArg(R.string.user_deleted_automation, listOf(userTo, automationName))
            }
            ef_event_automation_update_automation -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_updated_automation, listOf(automationName))
                    else StringWithStringArg(R.string.user_updated_automation, listOf(userTo, automationName))
            }
            ef_event_reports_create_custom_report -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_created_report, listOf(customReportName))
                    else StringWithStringArg(R.string.user_created_report, listOf(userTo, customReportName))
            }
            ef_event_reports_delete_custom_report -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_deleted_report, listOf(customReportName))
                    else StringWithStringArg(R.string.user_deleted_report, listOf(userTo, customReportName))
            }
            ef_event_reports_update_custom_report -> {
                mainMessage =
                    if (isFromMe) StringWithStringArg(R.string.you_updated_report, listOf(customReportName))
                    else StringWithStringArg(R.string.user_updated_report, listOf(userTo, customReportName))
            }
            else -> {}
        }

        // The sub-message is passed through as-is and may be null.
        this.message = FullMessage(mainMessage, subMessage)
        // The timestamp is treated as seconds since the epoch and converted to milliseconds only
        // to measure its age. Example: a timestamp from 8 days ago gives days = 8 and uses
        // formatRelative, while one from 2 days ago uses formatLong. Both formatter calls receive
        // the seconds value, not the milliseconds.
        this.timeText = event.timestamp?.run {
            //convert to millis
            val millis = toInt().toLong() * 1000L
            // toDays truncates. A timestamp in the future gives a negative difference, so days is
            // at most 0 and formatLong is chosen.
            val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - millis)
            if (days > 6) timeFormatter.formatRelative(toInt().toLong()) else timeFormatter.formatLong(toInt().toLong())
        } ?: ""

        // Example: a count of 3 gives the times-triggered resource with the argument list [3]. A
        // count of 1 or a missing count gives null.
        this.timesTriggered = event.count?.let { eventCount ->
            if (eventCount > 1) {
                StringWithIntArg(R.string.event_times_triggered, listOf(eventCount))
            } else null
        }
    }

    /**
     * A resource id plus ordered format arguments, resolved lazily so no Context is needed while
     * the event is being mapped. As a data class it compares by value. The no-argument form is the
     * empty message.
     */
    data class StringWithStringArg(
            @StringRes
            val stringRes: Int? = null,
            val args: List<String> = emptyList()
    ) {
        /**
         * The arguments are spread into Resources.getString as varargs. A null resource id yields
         * an empty string without touching resources. If a format resource has more placeholders
         * than arguments, Java formatting throws at this point.
         */
        fun resolve(context: Context): String {
            return if (stringRes == null) "" else context.resources.getString(stringRes, *args.toTypedArray())
        }
    }

    /**
     * Unlike StringWithStringArg, this has no resolve method. The consumer must format it, for
     * example as the times-triggered count.
     */
    data class StringWithIntArg(val stringRes: Int?, val args: List<Int>)

    /**
     * This pairs the main line with an optional second line. The sub-message defaults to null.
     */
    data class FullMessage(val message: StringWithStringArg, val submessage: StringWithStringArg? = null)
}
