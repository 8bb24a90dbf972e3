package domain.repository

import app.sharing.ShareSettings
import app.threading.Discussion
import app.threading.ReplyInfo
import app.threading.Summary
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import io.reactivex.rxjava3.core.Observable

/** The discussions: topics and their replies from the server, kept in the local store, and the audience search. */
interface DiscussionsRepository {
    fun setSubscribed(discussionId: Int, subscribed: Boolean): Observable<Boolean>

    /** The topic: the stored one, then, with [force], the server's. */
    fun getDiscussion(discussionId: Int, force: Boolean): Observable<Nullable<Discussion>>

    fun updateTopic(discussionId: Int, discussion: Summary): Observable<Boolean>

    fun updateReply(discussionId: Int, reply: ReplyInfo): Observable<Boolean>

    /** The topics: the stored ones, then, with [force], the server's. */
    fun getDiscussions(force: Boolean): Observable<List<Discussion>>

    fun postReply(reply: DiscussionReplyToSendJson): Observable<Boolean>

    fun deleteMessage(id: Int): Observable<Boolean>

    fun deleteTopic(id: Int): Observable<Boolean>

    /** Whether the topic was posted, and its id. */
    fun postTopic(discussion: DiscussionTopicToPostJson): Observable<Pair<Boolean, Int>>

    fun searchMessageRecipients(query: String): Observable<ShareSettings>
}
