/*
 * Serves discussion topics and replies by calling TalentApi and, for reads, the
 * DiscussionDataSource. Mapper objects turn the server replies into Booleans, Pairs or domain
 * objects. getDiscussion and getDiscussions read the local store first and, when force is set,
 * concatenate the server stream after it. Writes copy the caller's domain fields into the JSON
 * bodies the API takes. discussionStore is the same object as dbDiscussions, under a second name.
 */
package data.repository

import app.callbacks2.SubscriptionUpdater
import app.discussions.OwnerMapper
import app.mapping.CallbackDispatcher
import app.mapping.DiscussionMapper
import app.mapping.MultiCallback
import app.mapping.RecordMapper
import app.mapping.ReplyMapper
import app.mapping.ResponseMapper
import app.mapping.ResultHandler
import app.mapping.SourceFactory
import app.mapping.StepDispatcher
import app.callbacks2.SuccessMapper
import app.mapping.TaskAdapter
import app.network2.TalentApi
import app.schedulers.SchedulerProvider
import app.sharing.ShareSettings
import app.threading.Discussion
import app.threading.ReplyInfo
import app.threading.Summary
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicAudienceOptionsJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import data.database.DiscussionDataSource
import domain.repository.DiscussionsRepository
import io.reactivex.rxjava3.core.Observable as j_2
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable.just as w_2
import app.rx2.mapped as x_2
import app.rx2.j
import app.rx2.n
import app.rx2.q
import app.rx2.z
import app.rx2.r
import app.rx2.s

class DiscussionRepository(
    @JvmField val schedulers: SchedulerProvider,
    @JvmField val serverApi: TalentApi,
    @JvmField val dbDiscussions: DiscussionDataSource,
) : DiscussionsRepository {
    /** The store the fetched topics are saved to (MultiCallback). */
    @JvmField val discussionStore: DiscussionDataSource = dbDiscussions

    /**
     * Sends the new flag and passes the reply to SubscriptionUpdater along with this repository,
     * the id and the flag.
     */
    override fun setSubscribed(discussionId: Int, subscribed: Boolean): j_2<Boolean> {
        val callback = serverApi.setSubscribed(discussionId, subscribed)

        return callback.j(
            SubscriptionUpdater(this, discussionId, subscribed), false, Int.MAX_VALUE
        )
    }

    override fun getDiscussion(
        discussionId: Int,
        force: Boolean
    ): j_2<Nullable<Discussion>> {
        // The server branch maps through OwnerMapper with this repository, then through
        // StepDispatcher, which is given no object.
        val fetchRemote = serverApi.getDiscussion(discussionId)
            .z(schedulers.background())
            .q(schedulers.background())
            .n(OwnerMapper(this, 16))
            .s(StepDispatcher(null, 14))

        // TaskAdapter is handed the server branch, so without force that branch is used only
        // through it; with force it is also concatenated after the local read.
        val fetchLive =
            dbDiscussions.getDiscussion(discussionId)
                .z(schedulers.background())
                .q(schedulers.background())
                .j(TaskAdapter(fetchRemote, 16), false, Int.MAX_VALUE)

        return if (force) j_2.concat(fetchLive, fetchRemote) else fetchLive
    }

    override fun updateTopic(
        discussionId: Int,
        discussion: Summary,
    ): j_2<Boolean> {
        // Copies the summary's fields into a new post body. audienceOptions stays unset when the
        // summary has none; otherwise it gets a fresh copy holding only start and end.
        val message = DiscussionTopicToPostJson().apply {
            title = discussion.title
            description = discussion.description
            visibility = discussion.visibility
            audience = discussion.audience

            discussion.audienceOptions?.let {
                val options = DiscussionTopicAudienceOptionsJson().apply {
                    end = it.end
                    start = it.start
                }
                audienceOptions = options
            }
            attachment = discussion.attachment
        }

        return x_2(serverApi.updateDiscussionTopic(discussionId, message), ResultHandler.TOPIC_UPDATED)
    }

    override fun updateReply(
        discussionId: Int,
        reply: ReplyInfo,
    ): j_2<Boolean> {
        // Only lastId, parentId, attachment and label are copied into the reply body.
        val message = DiscussionReplyToSendJson().apply {
            lastId = reply.lastId
            parentId = reply.parentId
            attachment = reply.attachment
            label = reply.label
        }

        return x_2(serverApi.updateDiscussionReply(discussionId, message), ReplyMapper.REPLY_UPDATED)
    }

    override fun getDiscussions(force: Boolean): j_2<List<Discussion>> {
        // Shared by SourceFactory on the server stream and DiscussionListFilter on the local one,
        // so both see the same flag.
        val refreshError = Ref.BooleanRef()
        val refreshLive =
            serverApi.discussions
                .q(schedulers.background())
                .j(MultiCallback(this, 19), false, Int.MAX_VALUE)
                .r(SourceFactory(refreshError, 14))

        // DiscussionListFilter is given the flag, force and the server stream.
        val localData =
            fetchTopics().j(DiscussionListFilter(refreshError, force, refreshLive), false, Int.MAX_VALUE)

        return if (force) j_2.concat(localData, refreshLive) else localData
    }

    /**
     * Stored topics mapped through DiscussionMapper.DISCUSSIONS; this is also the local half of
     * getDiscussions.
     */
    fun fetchTopics(): j_2<List<Discussion>> =
        dbDiscussions
            .discussions
            .z(schedulers.background())
            .q(schedulers.background())
            .n(DiscussionMapper.DISCUSSIONS)

    /**
     * This wrapper and the two deletes below add no scheduler steps of their own.
     */
    override fun postReply(reply: DiscussionReplyToSendJson): j_2<Boolean> =
        x_2(serverApi.postDiscussionReply(reply), SuccessMapper.REPLY_POSTED)

    override fun deleteMessage(id: Int): j_2<Boolean> =
        serverApi.deleteDiscussion(id).n(RecordMapper.MESSAGE_DELETED)

    override fun deleteTopic(id: Int): j_2<Boolean> =
        serverApi.deleteTopic(id).n(ResponseMapper.TOPIC_DELETED)

    override fun postTopic(
        discussion: DiscussionTopicToPostJson
    ): j_2<Pair<Boolean, Int>> {
        val postCallback = serverApi.postDiscussionTopic(discussion)
            .z(schedulers.background())
            .q(schedulers.background())

        // CallbackDispatcher, given this repository, builds the Pair from the reply.
        return x_2(postCallback, CallbackDispatcher(this, 16)).q(schedulers.main())
    }

    override fun searchMessageRecipients(query: String): j_2<ShareSettings> {
        // An empty query returns an empty MessageSearchRecipientsJson with no server call; a blank
        // one such as " " is still sent.
        if (query.isEmpty()) {
            return w_2<ShareSettings>(MessageSearchRecipientsJson())
        }

        val searchrequest = serverApi.searchMessageRecipients(query)
        return x_2(searchrequest, ResponseMapper.RECIPIENTS)
    }
}
