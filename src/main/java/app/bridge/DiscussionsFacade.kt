/*
 * Implements TestRepository mainly by passing each call straight to DiscussionsRepository.
 * getScores is the exception and reads from UsersRepository. The two submit methods turn app
 * models into generated JSON types before sending them. The Int in the submitTopic result is
 * passed through unchanged.
 */
package app.bridge

import app.auth2.TestRepository
import app.mapping.PayloadHandler
import app.mapping.ResponseHandler
import app.mapping.StepDispatcher
import app.network2.ConnectivityMonitor
import app.profile.Profile
import domain.repository.DiscussionsRepository
import app.repository.UsersRepository
import app.sharing.ShareSettings
import app.support.toTopicJson
import app.threading.Discussion
import app.threading.ReplyInfo
import app.threading.Summary
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import io.reactivex.rxjava3.core.Observable
import app.rx2.j
import app.rx2.n
import app.rx2.q
import app.rx2.z
import app.rx2.C
import app.rx2.s
import data.local.toProfile

class DiscussionsFacade(
    private val reachabilityManager: ConnectivityMonitor,
    private val usersRepository: UsersRepository,
    private val discussionsRepository: DiscussionsRepository
) : TestRepository {

    override fun setTestPassed(courseId: Int, isTestPassed: Boolean): Observable<Boolean> =
        discussionsRepository.setTestPassed(courseId, isTestPassed)

    override fun getTestAttempts(
        response: Int, requestAttempts: Boolean
    ): Observable<Nullable<Discussion>> =
        discussionsRepository.getTestAttempts(response, requestAttempts)

    override fun saveAnswer(
        response: Int, topic: Summary
    ): Observable<Boolean> = discussionsRepository.saveAnswer(response, topic)

    override fun saveQuestionResult(
        id: Int, quizQuestionResult: ReplyInfo
    ): Observable<Boolean> =
        discussionsRepository.saveQuestionResult(id, quizQuestionResult)

    /**
     * The repository's list goes through StepDispatcher.STEP_14 before it reaches callers.
     */
    override fun getQuestions(refresh: Boolean): Observable<List<Discussion>> =
        discussionsRepository.getQuestions(refresh).n(StepDispatcher.STEP_14)

    override fun getTestByCode(code: String): Observable<ShareSettings> =
        discussionsRepository.getTestByCode(code).n(PayloadHandler.IDENTITY)

    /**
     * The first predicate keeps only results that carry a user, and the `!!` in the next step
     * relies on that. Results without a user produce no Profile at all, unlike getEnrollments in
     * UserFacade, which emits an empty Nullable for them.
     */
    override fun getScores(refreshRequested: Boolean): Observable<Profile> =
        usersRepository.getUsers(refreshRequested).s { it.value != null }.n { it.value!!.toProfile() }.n(ResponseHandler.USER_PROFILE_PASSTHROUGH)
            .C(1)

    override fun submitAnswer(
        discussionTopicToPost: Summary
    ): Observable<Pair<Boolean, Int>> {
        // The conversion is done by Summary.toTopicJson, so any field mapping for topics lives
        // there and not here.
        val json: DiscussionTopicToPostJson = Summary.toTopicJson(discussionTopicToPost)
        return discussionsRepository.submitTopic(json)
    }

    override fun submitQuestionResult(
        questionResult: ReplyInfo
    ): Observable<Boolean> {
        // lastId, topicId, content, label and the attached file are copied from the reply. Every
        // other JSON field keeps its default value.
        val json = DiscussionReplyToSendJson()
        json.lastId = questionResult.getLastId()
        json.topicId = questionResult.getTopicId()
        json.content = questionResult.getContent()
        json.label = questionResult.getLabel()
        // The attachment is taken from the reply's index() value.
        json.attachment = questionResult.index()
        return discussionsRepository.submitReply(json)
    }

    override fun isTestLocked(response: Int): Observable<Boolean> =
        discussionsRepository.isTestLocked(response)

    override fun resetTest(courseId: Int): Observable<Boolean> =
        discussionsRepository.resetTest(courseId)
}
