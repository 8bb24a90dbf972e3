/*
 * Declares the remote calls for courses and their units, user profiles and events, domain users
 * and statistics, shared files, discussions, messages, terms, password resets and ILT session
 * registration. Reads take plain ids or query strings. Writes take a request body, often a list
 * that sends several items in one call. Many writes answer with SimpleSuccessResponseJson. The two
 * default methods at the end only forward to getCourseUnit and updateUnits, so an implementation
 * that overrides those two also changes what the forwarders return.
 */
package app.network2

import android.net.Uri
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.SingleDiscussionResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainStatisticsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.SingleMessageResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import app.course.model.ItemType
import app.course.model.ProgressInfo
import io.reactivex.rxjava3.core.Observable
import kl.j_2
import ki.MessageFolder
import course.model.Attachment
import course.model.EventInfo
import course.model.Submission
import course.model.TimeRange

/**
 * Each call returns its response type wrapped in an Observable.
 */
interface TalentApi {
	/**
	 * Sends the whole list of attachments in one call and gets one success response for the batch,
	 * not one per attachment.
	 */
	fun postBatch(body: List<Attachment>): j_2<SimpleSuccessResponseJson>

	/**
	 * The file is given as a Uri and its kind as an ItemType; the answer is ProgressInfo rather
	 * than a server JSON type.
	 */
	fun uploadFile(
		mimeType: ItemType,
		body: Uri
	): j_2<ProgressInfo>

	/**
	 * Results come back as a map keyed by String, not a list in request
	 * order.
	 */
	fun updateUnits(
		body: List<Submission>
	): j_2<Map<String, UnitUpdateResponseJson>>

	/**
	 * fetchUnits forwards here unchanged, so both names reach the same request for one unit of one
	 * course.
	 */
	fun getCourseUnit(
		courseId: Int,
		unitId: Int
	): j_2<CourseUnitJson>

	/**
	 * Unlike updateUnits, results come back as a list.
	 */
	fun updateUnitsViewed(
		body: List<TimeRange>
	): j_2<List<UnitViewedUpdateResponseJson>>

	/**
	 * Acceptance state and terms text come from two separate calls with distinct response types.
	 */
	fun getTermsAcceptance(): j_2<TermsAcceptanceResponseJson>

	fun getTerms(): j_2<TermsResponseJson>

	/**
	 * Takes a user id; getCurrentUserProfile takes none but gives the same UserProfileJson type.
	 */
	fun getUserProfile(
		userId: Int
	): j_2<UserProfileJson>

	fun getCurrentUserProfile(): j_2<UserProfileJson>

	fun getCourse(
		courseId: Int
	): j_2<CourseJson>

	/**
	 * Gives every course as one list, while getCourse fetches a single course by its id.
	 */
	fun getCourses(): j_2<List<CourseJson>>

	/**
	 * limit is the only bound on the events asked for; there is no page or id parameter as in
	 * getDomainUsers.
	 */
	fun getUserEvents(
		limit: Int
	): j_2<UserEventsResponseJson>

	/**
	 * maxId and page can both be null, so a search may pass only a query and a limit.
	 */
	fun getDomainUsers(
		searchQuery: String,
		limit: Int,
		maxId: Int?,
		page: Int?
	): j_2<DomainUsersResponseJson>

	fun getDomainStatistics(): j_2<DomainStatisticsResponseJson>

	/**
	 * The body is a plain String rather than a JSON request type.
	 */
	fun requestPasswordReset(
		body: String
	): j_2<PasswordResetResponseJson>

	fun getSharedFiles(
		courseId: Int
	): j_2<CourseSharedFilesResponseJson>

	/**
	 * Unlike getSharedFiles, this search is not tied to one course and yields a bare list.
	 */
	fun searchSharedFiles(
		query: String
	): j_2<List<SharedFileJson>>

	/**
	 * body is the new Boolean setting for the item with localId.
	 */
	fun setSubscribed(
		localId: Int,
		body: Boolean
	): j_2<SimpleSuccessResponseJson>

	fun getDiscussions(): j_2<DiscussionsResponseJson>

	/**
	 * Takes a discussion id, as deleteDiscussion does; both answer only with a success response.
	 */
	fun deleteTopic(
		discussionId: Int
	): j_2<SimpleSuccessResponseJson>

	/**
	 * Edits use the same body type as postDiscussionTopic but answer only with success, not with
	 * the stored discussion.
	 */
	fun updateDiscussionTopic(
		topicId: Int,
		body: DiscussionTopicToPostJson
	): j_2<SimpleSuccessResponseJson>

	fun postDiscussionTopic(
		body: DiscussionTopicToPostJson
	): j_2<SingleDiscussionResponseJson>

	fun getDiscussion(
		discussionId: Int
	): j_2<DiscussionJson>

	fun deleteDiscussion(
		discussionId: Int
	): j_2<SimpleSuccessResponseJson>

	/**
	 * A posted reply gets only a success response back, whereas a posted topic returns the created
	 * discussion.
	 */
	fun postDiscussionReply(
		body: DiscussionReplyToSendJson
	): j_2<SimpleSuccessResponseJson>

	fun updateDiscussionReply(
		replyId: Int,
		body: DiscussionReplyToSendJson
	): j_2<SimpleSuccessResponseJson>

	fun searchMessages(
		folder: MessageFolder
	): j_2<MessagesResponseJson>

	fun deleteMessage(
		localId: Int
	): j_2<SimpleSuccessResponseJson>

	fun getMessage(
		localId: Int
	): j_2<MessageJson>

	/**
	 * Same parameter and result type as getMessage; the two differ only in the call made.
	 */
	fun getMessageThread(
		localId: Int
	): j_2<MessageJson>

	fun searchRecipients(
		query: String
	): j_2<MessageSearchRecipientsJson>

	/**
	 * Same signature and result type as searchRecipients.
	 */
	fun searchMessageRecipients(
		query: String
	): j_2<MessageSearchRecipientsJson>

	fun sendMessage(
		body: MessageToSendJson
	): j_2<SingleMessageResponseJson>

	/**
	 * Several events are registered in one call, and the answer is a list.
	 */
	fun registerIltSessions(
		body: List<EventInfo>
	): j_2<List<ILTRegistrationResponseJson>>

	/** One unit of a course, loaded again (after its test was initiated) as the repository's Java steps ask for it. */
	fun fetchUnits(courseId: Int, unitId: Int): j_2<CourseUnitJson> = getCourseUnit(courseId, unitId)

	/** The units' updates as the repository's Java steps send them: updateUnits. */
	fun sendUnitUpdates(body: List<Submission>): j_2<Map<String, UnitUpdateResponseJson>> = updateUnits(body)
}
