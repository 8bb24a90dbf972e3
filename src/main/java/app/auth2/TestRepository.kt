package app.auth2

import app.util.optional.Nullable
import profile.Profile
import reactive.Observable
import app.sharing.ShareSettings
import app.threading.Discussion
import app.threading.ReplyInfo
import app.threading.Summary

/**
 * Contains operations for fetching and submitting test data.
 */
interface TestRepository {
    /**
     * @param testId [Int]
     * @param mark [Boolean]
     * @return [Observable] of a [Boolean].
     */
    fun setTestPassed(testId: Int, mark: Boolean): Observable<Boolean>

    /**
     * @param id [Int]
     * @param replies [Boolean]
     * @return [Observable] of a [Nullable] containing a [Discussion].
     */
    fun getTestAttempts(id: Int, replies: Boolean): Observable<Nullable<Discussion>>

    /**
     * @param id [Int]
     * @param reply [Summary]
     * @return [Observable] of a [Boolean]
     */
    fun saveAnswer(id: Int, reply: Summary): Observable<Boolean>

    /**
     * @param id [Int]
     * @param reply [ReplyInfo]
     * @return [Observable] of a [Boolean]
     */
    fun saveQuestionResult(id: Int, reply: ReplyInfo): Observable<Boolean>

    /**
     * @param mark [Boolean]
     * @return [Observable] of a [List] of [Discussion]
     */
    fun getQuestions(mark: Boolean): Observable<List<Discussion>>

    /**
     * @param code [String]
     * @return [Observable] of a [ShareSettings]
     */
    fun getTestByCode(code: String): Observable<ShareSettings>

    /**
     * @param replies [Boolean]
     * @return [Observable] of a [Profile]
     */
    fun getScores(replies: Boolean): Observable<Profile>

    /**
     * @param reply [Summary]
     * @return [Observable] of a [Pair] containing a [Boolean] and an [Int]
     */
    fun submitAnswer(reply: Summary): Observable<Pair<Boolean, Int>>

    /**
     * @param reply [ReplyInfo]
     * @return [Observable] of a [Boolean]
     */
    fun submitQuestionResult(reply: ReplyInfo): Observable<Boolean>

    /**
     * @param id [Int]
     * @return [Observable] of a [Boolean]
     */
    fun isTestLocked(id: Int): Observable<Boolean>

    /**
     * @param testId [Int]
     * @return [Observable] of a [Boolean]
     */
    fun resetTest(testId: Int): Observable<Boolean>

    /**
     * The signed-in user's profile, read afresh when [refresh] is set: what [getScores] gives, under the name the unit
     * session's cookie step (SessionCookieProvider, through app.mapping.CallbackDispatcher 13) reads it by.
     */
    fun getDomain(refresh: Boolean): Observable<Profile> = getScores(refresh)
}
