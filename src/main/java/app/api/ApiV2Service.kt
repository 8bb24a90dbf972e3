package app.api

import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.SingleDiscussionResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainInfoJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainMapJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainStatisticsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.SingleMessageResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.SignInResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import com.ixnolor.android.core.platform.data.entities.unit.UnitUpdateRequestJson
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Relative paths resolve against the Retrofit base URL. Keep this a non-generic interface with no
 * generic super-interfaces, or createService throws.
 */
interface ApiV2Service {

    /**
     * The Authorization header is sent on this call only.
     */
    @GET("login")
    fun login(@Header("Authorization") authHeader: String): Observable<SignInResponseJson>

    @GET("acceptterms")
    fun acceptTerms(): Observable<TermsAcceptanceResponseJson>

    @GET("getterms")
    fun getTerms(): Observable<TermsResponseJson>

    @GET("profile")
    fun getProfile(): Observable<UserProfileJson>

    @GET("domaininfo")
    fun getDomainInfo(): Observable<DomainInfoJson>

    @GET
    fun getDomainMap(
        @Url url: String,
        @Query("name") domain: String
    ): Observable<DomainMapJson>

    @GET("resetpassword/email_or_username:{email_or_username}")
    fun resetPassword(
        @Path("email_or_username") emailOrUsername: String
    ): Observable<PasswordResetResponseJson>

    /**
     * Path segments take the form key:value. For example, userId 42 gives userEvents/userId:42.
     */
    @GET("userEvents/userId:{user_id}")
    fun getUserEvents(@Path("user_id") userId: Int): Observable<UserEventsResponseJson>

    @GET("domainStatistics")
    fun getDomainStatistics(): Observable<DomainStatisticsResponseJson>

    /**
     * Retrofit percent-encodes path values. For example, ("ann lee", 20) gives
     * domainUsers/query:ann%20lee,limit:20.
     */
    @GET("domainUsers/query:{search_query},limit:{limit}")
    fun getDomainUsers(
        @Path("search_query") searchQuery: String,
        @Path("limit") limit: Int
    ): Observable<DomainUsersResponseJson>

    /**
     * Same as getDomainUsers with a beforeId segment for paging backwards.
     */
    @GET("domainUsers/query:{search_query},limit:{limit},beforeId:{beforeId}")
    fun getDomainUsersBefore(
        @Path("search_query") searchQuery: String,
        @Path("limit") limit: Int,
        @Path("beforeId") beforeId: Int
    ): Observable<DomainUsersResponseJson>

    /**
     * Same as getDomainUsers with an afterId segment for paging forwards.
     */
    @GET("domainUsers/query:{search_query},limit:{limit},afterId:{afterId}")
    fun getDomainUsersAfter(
        @Path("search_query") searchQuery: String,
        @Path("limit") limit: Int,
        @Path("afterId") afterId: Int
    ): Observable<DomainUsersResponseJson>

    @GET("domainUser/id:{user_id}")
    fun getUserProfile(@Path("user_id") userId: Int): Observable<UserProfileJson>

    @GET("usercourses")
    fun getCourses(): Observable<List<CourseJson>>

    @GET("usercourses/id:{course_id}")
    fun getUserCourse(@Path("course_id") courseId: Int): Observable<CourseJson>

    /**
     * Both ids go into one segment. For example, course 3 and unit 7 give courseunits/id:3,unit:7.
     */
    @GET("courseunits/id:{course_id},unit:{unit_id}")
    fun getCourseUnit(
        @Path("course_id") courseId: Int,
        @Path("unit_id") unitId: Int
    ): Observable<CourseUnitJson>

    @GET("coursefiles/id:{course_id}")
    fun getCourseSharedFiles(
        @Path("course_id") courseId: Int
    ): Observable<CourseSharedFilesResponseJson>

    @GET("discussions")
    fun getDiscussions(): Observable<DiscussionsResponseJson>

    @GET("discussions/id:{discussion_id}")
    fun getDiscussion(@Path("discussion_id") id: Int): Observable<DiscussionJson>

    /**
     * The body is serialized to JSON by the Moshi converter.
     */
    @POST("discussions")
    fun postDiscussion(
        @Body topicToSend: DiscussionTopicToPostJson
    ): Observable<SingleDiscussionResponseJson>

    /**
     * PUT sends the whole topic as the body for the given id.
     */
    @PUT("discussions/id:{discussion_id}")
    fun updateDiscussion(
        @Path("discussion_id") id: Int,
        @Body topic: DiscussionTopicToPostJson
    ): Observable<SimpleSuccessResponseJson>

    @DELETE("discussions/id:{discussion_id}")
    fun deleteDiscussion(@Path("discussion_id") id: Int): Observable<SimpleSuccessResponseJson>

    @POST("replies")
    fun postReply(
        @Body replyToSend: DiscussionReplyToSendJson
    ): Observable<SimpleSuccessResponseJson>

    @PUT("replies/id:{reply_id}")
    fun updateReply(
        @Path("reply_id") id: Int,
        @Body updatedReply: DiscussionReplyToSendJson
    ): Observable<SimpleSuccessResponseJson>

    @DELETE("replies/id:{reply_id}")
    fun deleteReply(
        @Path("reply_id") id: Int
    ): Observable<SimpleSuccessResponseJson>

    /**
     * The vote is written as a plain number, for example replies/id:5,voted:1.
     */
    @PATCH("replies/id:{reply_id},voted:{vote}")
    fun voteReply(
        @Path("reply_id") id: Int,
        @Path("vote") vote: Int
    ): Observable<SimpleSuccessResponseJson>

    @GET("messages")
    fun getMessages(): Observable<MessagesResponseJson>

    /**
     * The sent:true flag is fixed in the path, so no parameter is needed.
     */
    @GET("messages/sent:true")
    fun getSentMessages(): Observable<MessagesResponseJson>

    @GET("messages/id:{message_id}")
    fun getMessage(
        @Path("message_id") id: Int
    ): Observable<MessageJson>

    /**
     * The Boolean renders as true or false, for example messages/id:9,viewed:true.
     */
    @PUT("messages/id:{message_id},viewed:{message_viewed}")
    fun updateMessageViewed(
        @Path("message_id") id: Int,
        @Path("message_viewed") viewed: Boolean
    ): Observable<MessageJson>

    @DELETE("messages/id:{message_id}")
    fun deleteMessage(
        @Path("message_id") id: Int
    ): Observable<SimpleSuccessResponseJson>

    @POST("messages")
    fun postMessage(
        @Body messageToSend: MessageToSendJson
    ): Observable<SingleMessageResponseJson>

    @GET("searchrecipient/term:{search_query}")
    fun searchRecipients(
        @Path("search_query") searchQuery: String
    ): Observable<MessageSearchRecipientsJson>

    @GET("searchaudience/term:{search_query}")
    fun searchAudience(
        @Path("search_query") searchQuery: String
    ): Observable<MessageSearchRecipientsJson>

    @GET("searchuserfiles/term:{search_query}")
    fun searchUserFiles(
        @Path("search_query") searchQuery: String
    ): Observable<List<SharedFileJson>>

    /**
     * The response is a JSON object decoded to a map keyed by string.
     */
    @POST("submitunits")
    fun submitUnits(
        @Body unitUpdate: UnitUpdateRequestJson
    ): Observable<Map<String, UnitUpdateResponseJson>>

    /**
     * The list is sent as a JSON array. The response is an array as well.
     */
    @POST("courseunitsviewed")
    fun markUnitsViewed(
        @Body updates: List<UnitViewedUpdateJson>
    ): Observable<List<UnitViewedUpdateResponseJson>>

    /**
     * PATCH carries a JSON body, unlike voteReply, which uses path values only.
     */
    @PATCH("initiatetestunits")
    fun initiateTests(
        @Body unitsRequest: InitiateTestRequestJson
    ): Observable<SimpleSuccessResponseJson>

    /**
     * Each registration action becomes one element of the JSON array body.
     */
    @POST("iltsession")
    fun registerIlt(
        @Body registrationActions: List<ILTRegistrationRequestJson>
    ): Observable<List<ILTRegistrationResponseJson>>
}
