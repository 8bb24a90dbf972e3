/*
 * Implements TalentApi and UploadService by forwarding each call to one ApiV2Service endpoint
 * through request, which runs it via ApiSession.requestWithSession, maps each ApiResult to its
 * bare payload, and moves the work onto the background scheduler. Most methods are one-line
 * forwards. A few convert domain models (EventInfo, Submission, Attachment, TimeRange) into
 * generated JSON request bodies first. The upload path wraps r_2 in Observable.create and drops
 * consecutive repeated progress values, while emitError lets an emitter be failed without risk
 * once it is disposed. The class keeps no mutable state of its own, so calls need no particular
 * order.
 */
package app.api2

import android.content.Context
import android.net.Uri
import androidx.appcompat.widget.o_2
import app.api.ApiV2Service
import app.course.model.ItemType
import app.course.model.ProgressInfo
import app.mapping.StepDispatcher
import app.mapping.VariantFactory
import app.network2.ApiSession
import app.network2.NetworkParameters
import app.network2.TalentApi
import app.util2.Logger2
import app.services.HeadersProvider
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
import com.ixnolor.android.core.platform.data.entities.generated.unit.ExtraJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import com.ixnolor.android.core.platform.data.entities.unit.UnitUpdateRequestJson
import course.model.Attachment
import course.model.EventInfo
import messaging.MessageFolder
import course.model.Submission
import course.model.TimeRange
import app.schedulers.SchedulerProvider
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Function
import app.json.JsonProvider
import network.CallHandler
import y1.r_2
import app.auth2.UploadService
import app.util4.g_2

/**
 * A thin adapter from TalentApi to ApiV2Service. Each method only picks the endpoint and builds
 * request bodies, leaving session, mapping and threading to request.
 */
class ApiServiceImpl(
    val log: Logger2,
    val schedulers: SchedulerProvider,
    val okHttpProvider: CallHandler,
    val networkParameters: NetworkParameters,
    val context: Context,
    val domainManager: ApiSession,
    val headersProvider: HeadersProvider,
    val json: JsonProvider
) : TalentApi, UploadService {
    override fun getCourse(id: Int): Observable<CourseJson> {
        return request { it.getUserCourse(id) }
    }

    override fun getCourses(): Observable<List<CourseJson>> {
        return request { it.getCourses() }
    }

    override fun getCourseUnit(courseId: Int, unitId: Int): Observable<CourseUnitJson> {
        return request { it.getCourseUnit(courseId, unitId) }
    }

    override fun requestPasswordReset(name: String): Observable<PasswordResetResponseJson> {
        return request { it.resetPassword(name) }
    }

    override fun getCurrentUserProfile(): Observable<UserProfileJson> {
        return request { it.getProfile() }
    }

    override fun getUserProfile(id: Int): Observable<UserProfileJson> {
        return request { it.getUserProfile(id) }
    }

    override fun getDomainStatistics(): Observable<DomainStatisticsResponseJson> {
        return request { it.getDomainStatistics() }
    }

    /**
     * The cursors are checked in a fixed order, and after wins. With before = 5 and after = 10 the
     * call is getDomainUsersAfter(boardName, pageId, 10) and before is ignored. With both null the
     * uncursored endpoint is used.
     */
    override fun getDomainUsers(boardName: String, pageId: Int, before: Int?, after: Int?): Observable<DomainUsersResponseJson> {
        return when {
            after != null -> {
                request {
                    it.getDomainUsersAfter(boardName, pageId, after)
                }
            }
            before != null -> {
                request {
                    it.getDomainUsersBefore(boardName, pageId, before)
                }
            }
            else -> {
                // This return leaves the function with the same Observable the when expression
                // would have produced, so all three branches behave alike.
                return request { it.getDomainUsers(boardName, pageId) }
            }
        }
    }

    override fun getTerms(): Observable<TermsResponseJson> {
        return request { it.getTerms() }
    }

    override fun getTermsAcceptance(): Observable<TermsAcceptanceResponseJson> {
        return request { it.acceptTerms() }
    }

    /**
     * The after value is passed through unchanged. Any paging meaning it has comes from the
     * endpoint, not from this method.
     */
    override fun getUserEvents(after: Int): Observable<UserEventsResponseJson> {
        return request { it.getUserEvents(after) }
    }


    override fun registerIltSessions(unitsList: List<EventInfo>): Observable<List<ILTRegistrationResponseJson>> {
        return request {
            // The list is built inside the block, so it is created only when requestWithSession
            // calls the block. The order of unitsList is kept one to one, and an empty list is
            // sent as an empty body list.
            it.registerIlt(unitsList.map {
                ILTRegistrationRequestJson().also { ilt ->
                    ilt.name = it.action().name
                    ilt.date = it.date
                    ilt.event_id = it.event_id
                }
            })
        }
    }

    override fun getDiscussions(): Observable<DiscussionsResponseJson> {
        return request { it.getDiscussions() }
    }

    override fun getDiscussion(id: Int): Observable<DiscussionJson> {
        return request { it.getDiscussion(id) }
    }

    override fun postDiscussionTopic(topic: DiscussionTopicToPostJson): Observable<SingleDiscussionResponseJson> {
        return request { it.postDiscussion(topic) }
    }

    override fun updateDiscussionTopic(topicId: Int, topic: DiscussionTopicToPostJson): Observable<SimpleSuccessResponseJson> {
        return request { it.updateDiscussion(topicId, topic) }
    }

    override fun deleteTopic(topicId: Int): Observable<SimpleSuccessResponseJson> {
        return request { it.deleteDiscussion(topicId) }
    }

    override fun setSubscribed(topicId: Int, subscribed: Boolean): Observable<SimpleSuccessResponseJson> {
        return request { it.voteReply(topicId, if (subscribed) 1 else 0) }
    }

    override fun updateDiscussionReply(replyId: Int, body: DiscussionReplyToSendJson): Observable<SimpleSuccessResponseJson> {
        return request { it.updateReply(replyId, body) }
    }

    override fun deleteDiscussion(topicId: Int): Observable<SimpleSuccessResponseJson> {
        return request { it.deleteReply(topicId) }
    }

    override fun searchMessages(folder: MessageFolder): Observable<MessagesResponseJson> {
        // Because when is used as an expression over an enum, it must be exhaustive. Adding a
        // MessageFolder constant will not compile until it is mapped here. Inbox and all share the
        // same endpoint.
        return when (folder) {
            MessageFolder.inbox, MessageFolder.all -> {
                request { it.getMessages() }
            }
            MessageFolder.sent -> {
                request { it.getSentMessages() }
            }
        }
    }

    override fun searchRecipients(query: String): Observable<MessageSearchRecipientsJson> {
        return request { it.searchRecipients(query) }
    }

    override fun searchMessageRecipients(query: String): Observable<MessageSearchRecipientsJson> {
        return request { it.searchAudience(query) }
    }

    override fun getMessage(id: Int): Observable<MessageJson> {
        return request { it.getMessage(id) }
    }

    override fun getMessageThread(id: Int): Observable<MessageJson> {
        return request { it.updateMessageViewed(id, true) }
    }

    override fun sendMessage(message: MessageToSendJson): Observable<SingleMessageResponseJson> {
        return request { it.postMessage(message) }
    }

    override fun deleteMessage(id: Int): Observable<SimpleSuccessResponseJson> {
        return request { it.deleteMessage(id) }
    }

    override fun getSharedFiles(id: Int): Observable<CourseSharedFilesResponseJson> {
        return request { it.getCourseSharedFiles(id) }
    }

    override fun searchSharedFiles(query: String): Observable<List<SharedFileJson>> {
        return request { it.searchUserFiles(query) }
    }

    override fun postDiscussionReply(reply: DiscussionReplyToSendJson): Observable<SimpleSuccessResponseJson> {
        return request { it.postReply(reply) }
    }

    override fun updateUnits(submissions: List<Submission>): Observable<Map<String, UnitUpdateResponseJson>> {
        return request {
            // The request body is built inside the block, so the submissions are read when
            // requestWithSession invokes it, not when updateUnits returns. The response map is
            // keyed by String.
            it.submitUnits(
                UnitUpdateRequestJson().also { json ->
                    json.units = submissions.map {
                        UnitUpdateJson().also { unitUpdate ->
                            unitUpdate.id = it.id
                            unitUpdate.title = it.title
                            unitUpdate.status = it.status
                            unitUpdate.score = it.score
                            unitUpdate.attempts = it.attempts
                            unitUpdate.completed = it.completed
                            // A null nodes list stays null instead of becoming empty. Otherwise
                            // each node gives exactly one element, in the same order, collected
                            // into a mutable list.
                            unitUpdate.nodes = it.nodes?.map { o_2.G0(it, null) }?.toMutableList()
                            // extra is null only when contentHolder is null. A contentHolder with
                            // a null syllabus still produces an ExtraJson, whose scorm is null.
                            unitUpdate.extra = it.contentHolder?.let {
                                ExtraJson().also { extra: ExtraJson ->
                                    extra.scorm = it.syllabus?.let { syllabus -> g_2.x0(syllabus, null, 1) }
                                }
                            }
                            unitUpdate.viewed = it.viewed
                            unitUpdate.timeSpent = it.timeSpent
                            unitUpdate.active = it.active
                            // The unit type comes from the submission's inputMode() call rather
                            // than from a stored field.
                            unitUpdate.type = it.inputMode()
                        }
                    }
                })
        }
    }

    override fun postBatch(content: List<Attachment>): Observable<SimpleSuccessResponseJson> {
        // The request body is built once, before the request is issued
        val body = InitiateTestRequestJson()
        body.tests.clear()
        body.options = body.options
        // Unlike the other builders, this body is made at call time, before request. The mapped
        // list is a new list, so changes to content after postBatch returns do not reach the body.
        // Each Attachment copies only id, fileName and fileType.
        body.tests = content.map {
            InitiateTestJson().also { data ->
                data.id = it.id
                data.fileName = it.fileName
                data.fileType = it.fileType
            }
        }.toMutableList()
        return request { it.initiateTests(body) }
    }

    override fun updateUnitsViewed(itemsList: List<TimeRange>): Observable<List<UnitViewedUpdateResponseJson>> {
        return request {
            // Each TimeRange gives one UnitViewedUpdateJson in input order. The response list is
            // returned as the endpoint sends it.
            it.markUnitsViewed(itemsList.map {
                UnitViewedUpdateJson().also { viewed ->
                    viewed.unitId = it.unitId
                    viewed.courseId = it.courseId
                    viewed.viewedAt = it.viewedAt
                }
            })
        }
    }

    /**
     * Every endpoint goes through this helper, so the session handling, the result unwrapping (VariantFactory's default branch) and
     * background schedulers apply to all calls alike. The block is handed to requestWithSession
     * and is not invoked here.
     */
    fun <T : Any> request(block: (ApiV2Service) -> Observable<T>): Observable<T> {
        // The map passes every ApiResult through VARIANT_1, cast to RxJava's Function, so
        // subscribers see only T. subscribeOn starts the session work off the subscribing thread.
        // observeOn also delivers results on a background thread, so callers that touch UI must
        // switch threads themselves.
        return domainManager.requestWithSession(block, false).map(VariantFactory.VARIANT_1 as Function<app.api.ApiResult<T>, T>)
            .subscribeOn(schedulers.background())
            .observeOn(schedulers.background())
    }

    override fun uploadFile(itemType: ItemType, uri: Uri): Observable<ProgressInfo> {
        // Observable.create runs the r_2 source once for every subscriber, so each subscription
        // gets its own emissions. distinctUntilChanged compares the key that STEP_13 picks from
        // each ProgressInfo and drops only consecutive equal keys. The keys k1, k1, k2, k1 pass as
        // k1, k2, k1.
        return Observable.create(r_2(this, uri, itemType, 2))
            .distinctUntilChanged(StepDispatcher.STEP_13 as Function<ProgressInfo, Any>)
    }

    /** The attachment limits a file is checked against before it goes (AttachmentUploader). */
    override fun uploadFile(mark: ItemType?): Observable<app.course.model.EventInfo> = Observable.just(AttachmentLimits)

    /** Uploads the file at [type] (a Uri's text), giving each step's percentage sent with the step. */
    override fun uploadFileWithName(priority: ItemType, type: String?): Observable<Pair<Int, ProgressInfo>> =
        uploadFile(priority, Uri.parse(type)).map { it.level to it }

    // Errors reaching an already disposed emitter are dropped
    fun emitError(emitter: Emitter<ProgressInfo>, e: Throwable) {
        // The cast is inside the try as well. An emitter that is not an ObservableEmitter raises a
        // ClassCastException that is caught, so the error is dropped in that case too.
        try {
            val createEmitter = emitter as ObservableEmitter<ProgressInfo>
            // In RxJava 3, onError on a disposed create emitter is routed to RxJavaPlugins.onError
            // as an undeliverable error. Returning early keeps the error out of that global
            // handler.
            if (createEmitter.isDisposed) {
                return
            }
            // Any Throwable thrown while delivering the error is caught below and discarded, so
            // emitError never throws to its caller.
            createEmitter.onError(e)
        } catch (t: Throwable) {
        }
    }
}

/**
 * The attachments the server takes: up to 100 MB, of the document, image, audio and video types that the attachment
 * picker offers (ToolbarAttachment's list), by extension.
 */
private object AttachmentLimits : app.course.model.EventInfo {
    /**
     * These are fixed values. The object carries no per-event data, so each uploadFile(mark)
     * subscriber receives this same instance, emitted once before completion.
     */
    override val timestamp = 0L
    override val attributes = emptyMap<String, String>()
    /**
     * The limit is 100 × 1024 × 1024 = 104,857,600 bytes. The 100L literal keeps the product a
     * Long, as maxFileSize requires.
     */
    override val maxFileSize = 100L * 1024 * 1024
    /**
     * The map has 14 entries, keyed by lowercase extension without a dot and mapping to a MIME
     * type. Map lookup is exact and case-sensitive, so "JPG" or "jpeg" find no entry here unless
     * the caller normalises the key first.
     */
    override val allowedTypes = mapOf(
        "pdf" to "application/pdf", "doc" to "application/msword", "ppt" to "application/vnd.ms-powerpoint",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "txt" to "text/plain", "jpg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
        "mp4" to "video/mp4", "3gp" to "video/3gpp", "m4a" to "audio/mp4", "mp3" to "audio/mpeg", "wav" to "audio/x-wav",
    )
}
