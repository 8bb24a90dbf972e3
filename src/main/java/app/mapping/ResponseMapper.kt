/*
 * Turns server and database values into the shapes that app streams and the media player expect,
 * with one class whose integer kind picks the conversion. An instance serves three roles. As an
 * RxJava Function, apply branches on kind. As an RxJava Predicate, test passes any Nullable that
 * holds a value, whatever the kind. As an ExoPlayer Bundleable.Creator, fromBundle rebuilds player
 * commands for kind 0 and track groups for every other kind. The companion instances fix kinds 2
 * to 8, and its other values either store a loaded unit in the courses database or come from
 * TrackFactory.
 */
package app.mapping

import android.os.Bundle
import app.message.mapping.toRecipientInfoJson as H0
import app.attachment.mapping.toAttachmentJson
import app.auth2.ResultStatus
import model.Course
import app.courses.model.CourseListItem.CourseItem
import app.discussion.ui.DiscussionViewModel
import app.message.mapping.toMessageSenderJson
import app.threading.Discussion
import app.unit.UnitUpdate
import app.util.optional.Nullable
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.common.collect.ImmutableList
import com.ixnolor.android.core.domain.entities.user.responses.UserEventsResponse
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionAudienceOptionsJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientInfoJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import io.reactivex.rxjava3.functions.Function
import app.database.CoursesDatabase
import app.di.KoinContext
import app.sharing.ShareSettings
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import course.model.CourseUnit
import course.progress.CourseSummary
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Predicate
import java.util.LinkedHashMap

/**
 * Several small mappers sharing one class; [kind] selects the behaviour of each method.
 */
class ResponseMapper(@JvmField val kind: Int) :
    Bundleable.Creator<Bundleable>,
    Function<Any, Any>,
    Predicate<Any> {

    /**
     * Ready-made instances, one per kind; apply picks its branch from the number given here, so
     * changing a number changes what that instance returns.
     */
    companion object {

        /**
         * Wraps each Course of a list in a CourseItem.
         */
        @JvmField
        val courses = ResponseMapper(2)

        /**
         * Passes each value through unchanged.
         */
        @JvmField
        val identity = ResponseMapper(3)

        /**
         * Maps a Unit signal to the most-liked sort order.
         */
        @JvmField
        val mostLikes = ResponseMapper(4)

        /**
         * Rebuilds discussions as DiscussionJson objects.
         */
        @JvmField
        val discussions = ResponseMapper(5)

        /**
         * Casts an events response to its domain type.
         */
        @JvmField
        val userEvents = ResponseMapper(6)

        /**
         * Turns a password reset response into SUCCESS or FAILURE.
         */
        @JvmField
        val successStatus = ResponseMapper(7)

        /**
         * Kind 8 has no branch of its own in apply, so it takes the else branch that copies a map
         * of unit updates.
         */
        @JvmField
        val unitUpdates = ResponseMapper(8)

        /** The shared files of a course, as the course's summaries (none when missing). */
        @JvmField
        val COURSE_SUMMARIES =
            TrackFactory(8) as Function<CourseSharedFilesResponseJson, List<CourseSummary>>

        /**
         * A unit loaded from the server is stored, as a download stores it, so the step after reads it back; then it
         * goes on as a signal that the load finished.
         */
        @JvmField
        val UNIT_LOADED = Function<Nullable<CourseUnit>, ObservableSource<Unit>> { unit ->
            KoinContext.koinApplication.koin.get<CoursesDatabase>().insertUnits(listOfNotNull(unit.value)).map { }
        }

        /** Whether the server deleted the topic. */
        @JvmField
        val TOPIC_DELETED = TrackFactory(10) as Function<SimpleSuccessResponseJson, Boolean>

        /** The recipients found by a message search. */
        @JvmField
        val RECIPIENTS = TrackFactory(11) as Function<MessageSearchRecipientsJson, ShareSettings>
    }

    /**
     * Each branch casts the input to the type its kind expects, so a value of another type throws
     * ClassCastException inside the stream rather than yielding a wrong shape.
     */
    override fun apply(response: Any): Any =
        when (kind) {
            // Every element must be a Course; the result is a new list of the same length and
            // order, so three courses give three CourseItems.
            2 ->
                (response as List<*>).map { CourseItem(it as Course) }

            // The input object itself is returned, not a copy.
            3 -> response

            4 -> {
                // The cast only checks the input and its value is unused, so each Unit emitted
                // becomes one MostLikes choice.
                response as Unit
                DiscussionViewModel.SortOrder.MostLikes
            }

            // Builds one DiscussionJson per Discussion in list order, copying field by field; an
            // empty input list gives an empty result list.
            5 ->
                (response as List<*>).map { item ->
                    val discussion = item as Discussion
                    val json = DiscussionJson()
                    json.id = discussion.id
                    json.title = discussion.title
                    json.body = discussion.body
                    json.preview = discussion.preview
                    json.courseId = discussion.courseId
                    json.timestamp = discussion.timestamp
                    json.formattedTimestamp = discussion.formattedTimestamp
                    json.subscribed = discussion.subscribed
                    json.locked = discussion.locked
                    json.editable = discussion.editable
                    // A missing sender stays null instead of being converted.
                    json.sender = discussion.sender?.toMessageSenderJson()
                    // a private topic stays private (the rest of its visibility is read from its recipients)
                    json.visibility = discussion.visibility()?.name

                    // Each id list is copied into a new mutable list, so later changes to the JSON
                    // lists do not reach the Discussion's lists; a null list stays null rather
                    // than becoming empty.
                    val recipients = discussion.recipients
                    val recipientsJson: MessageRecipientsJson?
                    if (recipients == null) {
                        recipientsJson = null
                    } else {
                        recipientsJson = MessageRecipientsJson()

                        val userIds = recipients.userIds
                        recipientsJson.userIds?.clear()
                        recipientsJson.userIds = userIds?.map { it }?.toMutableList()

                        val groupIds = recipients.groupIds
                        recipientsJson.groupIds?.clear()
                        recipientsJson.groupIds = groupIds?.map { it }?.toMutableList()

                        val branchIds = recipients.branchIds
                        recipientsJson.branchIds?.clear()
                        recipientsJson.branchIds = branchIds?.map { it }?.toMutableList()

                        val courseIds = recipients.courseIds
                        recipientsJson.courseIds?.clear()
                        recipientsJson.courseIds = courseIds?.map { it }?.toMutableList()

                        val instructorCourseIds = recipients.instructorCourseIds
                        recipientsJson.instructorCourseIds?.clear()
                        recipientsJson.instructorCourseIds = instructorCourseIds?.map { it }?.toMutableList()

                        val learnerCourseIds = recipients.learnerCourseIds
                        recipientsJson.learnerCourseIds?.clear()
                        recipientsJson.learnerCourseIds = learnerCourseIds?.map { it }?.toMutableList()
                    }
                    json.recipients = recipientsJson

                    json.attachment = discussion.attachment?.toAttachmentJson()

                    val audienceOptions = discussion.audienceOptions
                    val audienceOptionsJson: DiscussionAudienceOptionsJson?
                    if (audienceOptions == null) {
                        audienceOptionsJson = null
                    } else {
                        audienceOptionsJson = DiscussionAudienceOptionsJson()

                        // The value H0 returns for each group is cast to MessageRecipientInfoJson,
                        // so any other type throws here; the courses below go through the same
                        // steps.
                        val groups = audienceOptions.groups?.map { it.H0() }?.toMutableList()
                        audienceOptionsJson.groups?.clear()
                        audienceOptionsJson.groups = groups?.map { it as MessageRecipientInfoJson }?.toMutableList()

                        val courses = audienceOptions.courses?.map { it.H0() }?.toMutableList()
                        audienceOptionsJson.courses?.clear()
                        audienceOptionsJson.courses = courses?.map { it as MessageRecipientInfoJson }?.toMutableList()
                    }
                    json.audienceOptions = audienceOptionsJson

                    json.repliesAllowed = discussion.repliesAllowed
                    json.replyCount = discussion.replyCount
                    // Replies keep their order and a null reply list stays null; each reply's
                    // timestamp is widened with toLong, and a null timestamp stays null.
                    json.replies = discussion.replies?.map { reply ->
                        val replyJson = DiscussionReplyJson()
                        replyJson.id = reply.id
                        replyJson.body = reply.body
                        replyJson.preview = reply.preview
                        replyJson.sender = reply.sender?.toMessageSenderJson()
                        replyJson.discussionId = reply.discussionId
                        replyJson.timestamp = reply.timestamp?.toLong()
                        replyJson.formattedTimestamp = reply.formattedTimestamp
                        replyJson.deletable = reply.deletable
                        replyJson.attachment = reply.attachment?.toAttachmentJson()
                        replyJson.likeCount = reply.likeCount
                        replyJson.liked = reply.liked
                        replyJson
                    }?.toMutableList()
                    json.lastActivity = discussion.lastActivity
                    json.deletable = discussion.deletable
                    json
                }

            // The first cast lets null through, but the cast to the non-null UserEventsResponse
            // then throws NullPointerException, so this kind needs a response; a non-null one is
            // returned as the same object.
            6 ->
                (response as UserEventsResponseJson?) as UserEventsResponse

            7 -> {
                val success = (response as PasswordResetResponseJson).success

                // Only an explicit true counts: false and a missing flag both give FAILURE, so a
                // response whose success is null is treated as a failed reset.
                if (success == true)
                    ResultStatus.SUCCESS
                else
                    ResultStatus.FAILURE
            }

            else -> {
                // Reached by kind 8 and by any kind outside 2 to 7; every key must be a String and
                // every value a UnitUpdate, or a cast throws.
                val unitUpdatesResponse = response as Map<*, *>
                // LinkedHashMap keeps the entries in the order the source map yields them, so
                // callers iterate in that same order.
                val unitUpdates = LinkedHashMap<String, UnitUpdate>()
                for ((key, value) in unitUpdatesResponse) {
                    unitUpdates[key as String] = value as UnitUpdate
                }
                unitUpdates
            }
        }

    /**
     * Ignores kind: a Nullable holding a value passes, an empty one is dropped, and an input of
     * any other type throws ClassCastException.
     */
    override fun test(holder: Any): Boolean =
        (holder as Nullable<*>).value != null

    /**
     * Both branches read the entry under the key Integer.toString(0, 36), which is "0", so only
     * the kind decides how that entry is read.
     */
    override fun fromBundle(bundle: Bundle): Bundleable =
        when (kind) {

            0 -> {
                // Each stored integer is a command flag.
                val commands = bundle.getIntegerArrayList(Integer.toString(0, 36))
                // A bundle without the list gives the shared empty command set.
                if (commands == null) {
                    Player.Commands.EMPTY
                } else {
                    val flags = Player.Commands.Builder()
                    for (i in 0 until commands.size) {
                        // Out-of-order or repeated values are still stored, and a repeat stays a
                        // single command.
                        flags.add(commands[i])
                    }
                    // The built set holds each command the list named.
                    flags.build()
                }
            }

            else -> {
                // Every kind other than 0 reads a list of bundles, one per track group.
                val groupBundles = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                // Each bundle is turned back into a Tracks.Group by its CREATOR, keeping list
                // order; a missing list gives Tracks with no groups.
                Tracks(groupBundles?.let { BundleableUtil.fromBundleList(Tracks.Group.CREATOR, it) } ?: ImmutableList.of())
            }
        }
}
