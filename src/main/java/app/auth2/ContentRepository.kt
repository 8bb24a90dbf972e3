package app.auth2

import app.download.DownloadKind
import course.model.AnswerSet
import course.model.Attachment
import course.model.Course as ContentUnit
import course.model.Rating
import course.model.ScoreRecord as Registration
import course.model.RegistrationAction
import course.model.ResponseStatus
import course.model.Submission
import app.util.optional.Nullable
import reactive.Observable

/**
 * Extends LessonRepository, so an implementation must also supply every lesson operation. Several
 * inputs may be null: getContentMap takes a nullable Submission list, and the score and rating
 * calls take a nullable AnswerSet list, so implementations must accept null there.
 * getContentFilter returns a nullable Observable, so callers must check for null before
 * subscribing.
 */
interface ContentRepository : LessonRepository {
    /**
     * @param unit [List] of [Submission]
     * @return [Observable] of a [Map] of [String] to [ResponseStatus].
     */
    fun getContentMap(unit: List<Submission>?): Observable<Map<String, ResponseStatus>>

    /**
     * @param id [ContentUnit]
     * @param answers [List] of [AnswerSet]
     * @return [Observable] of a [Float]
     */
    fun getContentScore(id: ContentUnit, answers: List<AnswerSet>?): Observable<Float>

    /**
     * @param id [ContentUnit]
     * @param answers [List] of [AnswerSet]
     * @return [Observable] of a [Float]
     */
    fun getContentRating(id: ContentUnit, answers: List<AnswerSet>?): Observable<Float>

    /**
     * @param offset [Int]
     * @param mark [Int]
     * @param replies [Boolean]
     * @return [Observable] of a [Nullable] containing a [ContentUnit]
     */
    fun getContentPage(offset: Int, mark: Int, replies: Boolean): Observable<Nullable<ContentUnit>>

    /**
     * @param offset [Int]
     * @param mark [Int]
     * @return [Observable] of a [List] of [Rating]
     */
    fun getContentItems(offset: Int, mark: Int): Observable<List<Rating>>

    /**
     * @param offset [Int]
     * @param count [Int]
     * @param replies [RegistrationAction]
     * @return [Observable] of a [TestStartResult]
     */
    fun getContentFilter(offset: Int, count: Int, replies: RegistrationAction): Observable<TestStartResult>?

    /**
     * @param reply [AnswerSet]
     * @param registration the question [reply] answers
     * @param configuration [DownloadKind]
     * @return [Observable] of a [Boolean]
     */
    fun updateContent(reply: AnswerSet, registration: course.model.Unit, configuration: DownloadKind): Observable<Boolean>

    /**
     * @param type [Attachment]
     * @param content [Int]
     * @return [Observable] of an [InitiateTestResult]
     */
    fun getContentByType(type: Attachment, content: Int): Observable<InitiateTestResult>

    /** The unit [offset] of course [mark] again, from the server when [replies]: the ILT session list's reload. */
    fun loadItems(offset: Int, mark: Int, replies: Boolean): Observable<Nullable<ContentUnit>> = getContentPage(offset, mark, replies)
}
