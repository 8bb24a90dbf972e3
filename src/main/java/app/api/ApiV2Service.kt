/*
 * Declares the REST endpoints that Retrofit implements at runtime in
 * ApiRequestRunner.createService. Relative paths resolve against the base URL chosen there. Bodies
 * and responses pass through the Moshi converter, and each return type goes to
 * ResultCallAdapterFactory, which turns failures into ApiException. Many paths pack their
 * arguments into one segment as comma-separated name:value pairs instead of query parameters. The
 * interface must stay free of type parameters, as must any interface it is made to extend, or
 * createService throws.
 */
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
import kl.j_2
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

interface ApiV2Service {

    /**
     * The caller passes the complete Authorization header value, and Retrofit attaches it to this
     * request only.
     */
    @GET("login")
    fun login(@Header("Authorization") authHeader: String): j_2<SignInResponseJson>

    @GET("acceptterms")
    fun acceptTerms(): j_2<TermsAcceptanceResponseJson>

    @GET("getterms")
    fun getTerms(): j_2<TermsResponseJson>

    @GET("profile")
    fun getProfile(): j_2<UserProfileJson>

    @GET("domaininfo")
    fun getDomainInfo(): j_2<DomainInfoJson>

    @GET
    fun getDomainMap(
        @Url url: String,
        @Query("name") domain: String
    ): j_2<DomainMapJson>

    @GET("resetpassword/email_or_username:{email_or_username}")
    fun resetPassword(
        @Path("email_or_username") emailOrUsername: String
    ): j_2<PasswordResetResponseJson>

    /**
     * Only the numeric id goes into the path; an Int is written with toString, so 42 gives
     * userEvents/userId:42.
     */
    @GET("userEvents/userId:{user_id}")
    fun getUserEvents(@Path("user_id") userId: Int): j_2<UserEventsResponseJson>

    @GET("domainStatistics")
    fun getDomainStatistics(): j_2<DomainStatisticsResponseJson>

    /**
     * Builds a single segment such as domainUsers/query:sm,limit:20 for ("sm", 20); the limit is
     * sent as given, with no range check on this side.
     */
    @GET("domainUsers/query:{search_query},limit:{limit}")
    fun getDomainUsers(
        @Path("search_query") searchQuery: String,
        @Path("limit") limit: Int
    ): j_2<DomainUsersResponseJson>

    /**
     * Paged variant of getDomainUsers that adds beforeId as a third pair, so ("sm", 20, 57) gives
     * domainUsers/query:sm,limit:20,beforeId:57.
     */
    @GET("domainUsers/query:{search_query},limit:{limit},beforeId:{beforeId}")
    fun getDomainUsersBefore(
        @Path("search_query") searchQuery: String,
        @Path("limit") limit: Int,
        @Path("beforeId") beforeId: Int
    ): j_2<DomainUsersResponseJson>

    /**
     * Same as getDomainUsersBefore but with an afterId pair, so ("sm", 20, 57) gives
     * domainUsers/query:sm,limit:20,afterId:57.
     */
    @GET("domainUsers/query:{search_query},limit:{limit},afterId:{afterId}")
    fun getDomainUsersAfter(
        @Path("search_query") searchQuery: String,
        @Path("limit") limit: Int,
        @Path("afterId") afterId: Int
    ): j_2<DomainUsersResponseJson>

    /**
     * Decodes into the same UserProfileJson type as getProfile, but for the user whose id is in
     * the path.
     */
    @GET("domainUser/id:{user_id}")
    fun getUserProfile(@Path("user_id") userId: Int): j_2<UserProfileJson>

    /**
     * The response is decoded as a bare JSON array, unlike most endpoints here, which return a
     * single wrapper object.
     */
    @GET("usercourses")
    fun getCourses(): j_2<List<CourseJson>>

    @GET("usercourses/id:{course_id}")
    fun getUserCourse(@Path("course_id") courseId: Int): j_2<CourseJson>

    /**
     * Both ids go into one segment, so (3, 8) gives courseunits/id:3,unit:8.
     */
    @GET("courseunits/id:{course_id},unit:{unit_id}")
    fun getCourseUnit(
        @Path("course_id") courseId: Int,
        @Path("unit_id") unitId: Int
    ): j_2<CourseUnitJson>

    @GET("coursefiles/id:{course_id}")
    fun getCourseSharedFiles(
        @Path("course_id") courseId: Int
    ): j_2<CourseSharedFilesResponseJson>

    @GET("discussions")
    fun getDiscussions(): j_2<DiscussionsResponseJson>

    @GET("discussions/id:{discussion_id}")
    fun getDiscussion(@Path("discussion_id") id: Int): j_2<DiscussionJson>

    /**
     * Creates a topic and decodes the reply as SingleDiscussionResponseJson, while
     * updateDiscussion sends the same body type by PUT and only gets SimpleSuccessResponseJson
     * back.
     */
    @POST("discussions")
    fun postDiscussion(
        @Body topicToSend: DiscussionTopicToPostJson
    ): j_2<SingleDiscussionResponseJson>

    @PUT("discussions/id:{discussion_id}")
    fun updateDiscussion(
        @Path("discussion_id") id: Int,
        @Body topic: DiscussionTopicToPostJson
    ): j_2<SimpleSuccessResponseJson>

    @DELETE("discussions/id:{discussion_id}")
    fun deleteDiscussion(@Path("discussion_id") id: Int): j_2<SimpleSuccessResponseJson>

    @POST("replies")
    fun postReply(
        @Body replyToSend: DiscussionReplyToSendJson
    ): j_2<SimpleSuccessResponseJson>

    @PUT("replies/id:{reply_id}")
    fun updateReply(
        @Path("reply_id") id: Int,
        @Body updatedReply: DiscussionReplyToSendJson
    ): j_2<SimpleSuccessResponseJson>

    @DELETE("replies/id:{reply_id}")
    fun deleteReply(
        @Path("reply_id") id: Int
    ): j_2<SimpleSuccessResponseJson>

    /**
     * The vote travels in the path as an Int, so (12, 1) gives replies/id:12,voted:1.
     */
    @PATCH("replies/id:{reply_id},voted:{vote}")
    fun voteReply(
        @Path("reply_id") id: Int,
        @Path("vote") vote: Int
    ): j_2<SimpleSuccessResponseJson>

    @GET("messages")
    fun getMessages(): j_2<MessagesResponseJson>

    /**
     * sent:true is fixed text in the path, not a parameter; this differs from getMessages only by
     * that segment.
     */
    @GET("messages/sent:true")
    fun getSentMessages(): j_2<MessagesResponseJson>

    @GET("messages/id:{message_id}")
    fun getMessage(
        @Path("message_id") id: Int
    ): j_2<MessageJson>

    /**
     * Boolean path values are written with toString, so (5, true) gives messages/id:5,viewed:true;
     * the updated message comes back as MessageJson.
     */
    @PUT("messages/id:{message_id},viewed:{message_viewed}")
    fun updateMessageViewed(
        @Path("message_id") id: Int,
        @Path("message_viewed") viewed: Boolean
    ): j_2<MessageJson>

    @DELETE("messages/id:{message_id}")
    fun deleteMessage(
        @Path("message_id") id: Int
    ): j_2<SimpleSuccessResponseJson>

    @POST("messages")
    fun postMessage(
        @Body messageToSend: MessageToSendJson
    ): j_2<SingleMessageResponseJson>

    /**
     * searchRecipients and searchAudience take the same argument shape and decode into the same
     * MessageSearchRecipientsJson type; only the path prefix differs.
     */
    @GET("searchrecipient/term:{search_query}")
    fun searchRecipients(
        @Path("search_query") searchQuery: String
    ): j_2<MessageSearchRecipientsJson>

    @GET("searchaudience/term:{search_query}")
    fun searchAudience(
        @Path("search_query") searchQuery: String
    ): j_2<MessageSearchRecipientsJson>

    @GET("searchuserfiles/term:{search_query}")
    fun searchUserFiles(
        @Path("search_query") searchQuery: String
    ): j_2<List<SharedFileJson>>

    /**
     * The response is a JSON object decoded into a map from its keys to UnitUpdateResponseJson, so
     * the key strings are whatever the server sends.
     */
    @POST("submitunits")
    fun submitUnits(
        @Body unitUpdate: UnitUpdateRequestJson
    ): j_2<Map<String, UnitUpdateResponseJson>>

    /**
     * Sends a JSON array of updates and expects a JSON array of results back.
     */
    @POST("courseunitsviewed")
    fun markUnitsViewed(
        @Body updates: List<UnitViewedUpdateJson>
    ): j_2<List<UnitViewedUpdateResponseJson>>

    /**
     * PATCH with a JSON body; Moshi serializes the body the same way it serializes the other
     * request bodies.
     */
    @PATCH("initiatetestunits")
    fun initiateTests(
        @Body unitsRequest: InitiateTestRequestJson
    ): j_2<SimpleSuccessResponseJson>

    /**
     * Like markUnitsViewed, this sends a JSON array of actions and decodes a JSON array of
     * responses.
     */
    @POST("iltsession")
    fun registerIlt(
        @Body registrationActions: List<ILTRegistrationRequestJson>
    ): j_2<List<ILTRegistrationResponseJson>>
}
