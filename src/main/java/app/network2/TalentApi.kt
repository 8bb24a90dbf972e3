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
import ki.MessageFolder
import course.model.Attachment
import course.model.EventInfo
import course.model.Submission
import course.model.TimeRange

/**
 * Each call returns its response type wrapped in an Observable.
 */
interface TalentApi {
	fun postBatch(body: List<Attachment>): Observable<SimpleSuccessResponseJson>

	/**
	 * mimeType is an ItemType, not a MIME string; the file is given as a Uri.
	 */
	fun uploadFile(
		mimeType: ItemType,
		body: Uri
	): Observable<ProgressInfo>

	/**
	 * Results come back as a map keyed by String, not a list in request
	 * order.
	 */
	fun updateUnits(
		body: List<Submission>
	): Observable<Map<String, UnitUpdateResponseJson>>

	fun getCourseUnit(
		courseId: Int,
		unitId: Int
	): Observable<CourseUnitJson>

	/**
	 * Unlike updateUnits, results come back as a list.
	 */
	fun updateUnitsViewed(
		body: List<TimeRange>
	): Observable<List<UnitViewedUpdateResponseJson>>

	fun getTermsAcceptance(): Observable<TermsAcceptanceResponseJson>

	fun getTerms(): Observable<TermsResponseJson>

	fun getUserProfile(
		userId: Int
	): Observable<UserProfileJson>

	fun getCurrentUserProfile(): Observable<UserProfileJson>

	fun getCourse(
		courseId: Int
	): Observable<CourseJson>

	fun getCourses(): Observable<List<CourseJson>>

	fun getUserEvents(
		limit: Int
	): Observable<UserEventsResponseJson>

	/**
	 * maxId and page are nullable, so either may be omitted; searchQuery and limit are required.
	 */
	fun getDomainUsers(
		searchQuery: String,
		limit: Int,
		maxId: Int?,
		page: Int?
	): Observable<DomainUsersResponseJson>

	fun getDomainStatistics(): Observable<DomainStatisticsResponseJson>

	/**
	 * The whole body is a single String.
	 */
	fun requestPasswordReset(
		body: String
	): Observable<PasswordResetResponseJson>

	fun getSharedFiles(
		courseId: Int
	): Observable<CourseSharedFilesResponseJson>

	fun searchSharedFiles(
		query: String
	): Observable<List<SharedFileJson>>

	/**
	 * The body is only the Boolean flag for localId.
	 */
	fun setSubscribed(
		localId: Int,
		body: Boolean
	): Observable<SimpleSuccessResponseJson>

	fun getDiscussions(): Observable<DiscussionsResponseJson>

	/**
	 * deleteTopic and deleteDiscussion take the same Int id and return type, so a swapped call
	 * still compiles.
	 */
	fun deleteTopic(
		discussionId: Int
	): Observable<SimpleSuccessResponseJson>

	fun updateDiscussionTopic(
		topicId: Int,
		body: DiscussionTopicToPostJson
	): Observable<SimpleSuccessResponseJson>

	fun postDiscussionTopic(
		body: DiscussionTopicToPostJson
	): Observable<SingleDiscussionResponseJson>

	fun getDiscussion(
		discussionId: Int
	): Observable<DiscussionJson>

	fun deleteDiscussion(
		discussionId: Int
	): Observable<SimpleSuccessResponseJson>

	fun postDiscussionReply(
		body: DiscussionReplyToSendJson
	): Observable<SimpleSuccessResponseJson>

	fun updateDiscussionReply(
		replyId: Int,
		body: DiscussionReplyToSendJson
	): Observable<SimpleSuccessResponseJson>

	fun searchMessages(
		folder: MessageFolder
	): Observable<MessagesResponseJson>

	fun deleteMessage(
		localId: Int
	): Observable<SimpleSuccessResponseJson>

	/**
	 * getMessage and getMessageThread share signature and return type, so a swapped call still
	 * compiles.
	 */
	fun getMessage(
		localId: Int
	): Observable<MessageJson>

	fun getMessageThread(
		localId: Int
	): Observable<MessageJson>

	/**
	 * searchRecipients and searchMessageRecipients share signature and return type, so a swapped
	 * call still compiles.
	 */
	fun searchRecipients(
		query: String
	): Observable<MessageSearchRecipientsJson>

	fun searchMessageRecipients(
		query: String
	): Observable<MessageSearchRecipientsJson>

	fun sendMessage(
		body: MessageToSendJson
	): Observable<SingleMessageResponseJson>

	/**
	 * Registers several sessions in one call and returns a list of responses.
	 */
	fun registerIltSessions(
		body: List<EventInfo>
	): Observable<List<ILTRegistrationResponseJson>>
}
