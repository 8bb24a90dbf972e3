/*
 * Gives the discussions repository's calls a second set of names. Each extension passes its
 * arguments unchanged to one repository method and returns that method's stream as is, so
 * threading, errors and emissions are the repository's own. No state is kept between calls and no
 * call order is needed.
 */
package app.bridge

import app.sharing.ShareSettings
import app.threading.Discussion
import app.threading.ReplyInfo
import app.threading.Summary
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import domain.repository.DiscussionsRepository
import io.reactivex.rxjava3.core.Observable

// DiscussionsFacade serves the test calls with the discussions repository; these are its calls
// under the facade's names.

fun DiscussionsRepository.setTestPassed(discussionId: Int, subscribed: Boolean): Observable<Boolean> =
    setSubscribed(discussionId, subscribed)

/**
 * Fetches one discussion by id, passing force straight through, wrapped in Nullable.
 */
fun DiscussionsRepository.getTestAttempts(discussionId: Int, force: Boolean): Observable<Nullable<Discussion>> =
    getDiscussion(discussionId, force)

/**
 * Sends the summary as the discussion's updated topic.
 */
fun DiscussionsRepository.saveAnswer(discussionId: Int, topic: Summary): Observable<Boolean> =
    updateTopic(discussionId, topic)

fun DiscussionsRepository.saveQuestionResult(discussionId: Int, reply: ReplyInfo): Observable<Boolean> =
    updateReply(discussionId, reply)

fun DiscussionsRepository.getQuestions(force: Boolean): Observable<List<Discussion>> = getDiscussions(force)

/**
 * Runs the repository's message-recipient search with the query text.
 */
fun DiscussionsRepository.getTestByCode(query: String): Observable<ShareSettings> = searchMessageRecipients(query)

/**
 * The Boolean and Int pair is postTopic's own result, not reshaped here.
 */
fun DiscussionsRepository.submitTopic(topic: DiscussionTopicToPostJson): Observable<Pair<Boolean, Int>> =
    postTopic(topic)

fun DiscussionsRepository.submitReply(reply: DiscussionReplyToSendJson): Observable<Boolean> = postReply(reply)

/** A discussion post (sourceType 1) is deleted as a topic. */
fun DiscussionsRepository.isTestLocked(id: Int): Observable<Boolean> = deleteTopic(id)

/** A reply post is deleted as a message. */
fun DiscussionsRepository.resetTest(id: Int): Observable<Boolean> = deleteMessage(id)
