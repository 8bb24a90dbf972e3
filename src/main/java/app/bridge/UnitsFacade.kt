package app.bridge

import app.assignment.reply.AssignmentSubmitAdapter
import app.auth2.LessonRepository
import app.auth2.ContentRepository
import app.auth2.InitiateTestResult
import app.auth2.TestStartResult
import app.download.DownloadKind
import app.download.DownloadStarter
import app.mapping.SourceFactory
import app.mapping.questionList
import app.util.optional.Nullable
import course.model.AnswerSet
import course.model.Attachment
import course.model.EventInfo
import course.model.EventRecord
import course.model.Rating
import course.model.RegistrationAction
import course.model.ResponseStatus
import course.model.Submission
import org.koin.java.KoinJavaComponent
import unit2.ViewedUnit
import app.content.UnitContentDownloader
import app.database.CoursesDatabase
import app.database.DownloadsDb
import app.download.DownloadSession
import app.mapping.UnitLoader
import app.network2.ConnectivityMonitor
import domain.repository.CoursesRepository
import app.schedulers.SchedulerProvider
import data.repository.UnitFetchMapper
import course.model.AccessState
import course.model.Assignment
import course.model.CourseUnit
import course.progress.Course
import course.progress.CourseProgress
import io.reactivex.rxjava3.core.Observable
import app.rx2.j
import app.rx2.n
import app.rx2.q
import app.rx2.z
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.functions.Function
import com.ixnolor.android.core.domain.entities.course.SharedFile
import unit.UnitPageLoader

/**
 * [LessonRepository] that delegates to the injected repositories, databases and unit downloader.
 * As the [ContentRepository] the test and ILT pages take, it starts tests, grades and scores their
 * answers (through the DownloadStarter grader), sends unit updates, views and ILT registrations.
 */
open class UnitsFacade(
    private val schedulers: SchedulerProvider,
    private val reachabilityManager: ConnectivityMonitor,
    private val coursesRepository: CoursesRepository,
    private val unitContentDownloader: UnitContentDownloader,
    private val dbCourses: CoursesDatabase,
    private val dbDownloads: DownloadsDb,
    private val unitAccessStatusProvider: UnitPageLoader
) : ContentRepository {

    /** The stored units (UnitFetchMapper reads them back). */
    @JvmField val store: CoursesDatabase = dbCourses

    /** The stored download statuses (UnitLoader). */
    @JvmField val downloads: DownloadsDb = dbDownloads

    /** The unit's stored download status and the unit, the unit read again from the store unless it is done. */
    fun fetchUnit(unitId: Int): Observable<Pair<Assignment?, CourseUnit?>> = getLessonResults(unitId)

    override fun getUnits(courseId: Int): Observable<List<SharedFile>> =
        coursesRepository.getUnits(courseId)

    override fun saveLesson(
        course: Course,
        unit: CourseUnit?,
        force: Boolean
    ): Observable<Pair<Assignment?, CourseUnit?>> {
        // The unit id is read once, before the download starts, and handed to the adapter.
        val id = unit!!.id
        return unitContentDownloader
            .downloadUnit(course, unit, force)
            .q(schedulers.computation())
            .j(AssignmentSubmitAdapter(this, id, 2) as Function<Any, Observable<Pair<Assignment?, CourseUnit?>>>, false, Int.MAX_VALUE)
            .q(schedulers.main())
    }

    /**
     * Returns the session directly rather than as a stream.
     */
    override fun getLessonProgress(lessonId: Int): DownloadSession =
        unitContentDownloader.getDownloadSession(lessonId)

    override fun getLessonResults(userId: Int): Observable<Pair<Assignment?, CourseUnit?>> {
        val userIdVal = userId
        // The database read and the fetch mapper both use the same user id.
        val dbSource = vl.c_2(UnitLoader(this, userIdVal, 6))
            .z(schedulers.io())
            .q(schedulers.computation())
        return vl.x_2(dbSource, UnitFetchMapper(this, userIdVal, 1) as Function<Pair<Assignment?, CourseUnit?>, Pair<Assignment?, CourseUnit?>>)
            .q(schedulers.main())
    }

    /** Signals at once and again each time a download starts or ends, so the units list redraws its rows' downloads. */
    override fun getLessonSummary(id: Int): Flowable<Unit> =
        unitContentDownloader.activeDownloads().map { }.toFlowable(BackpressureStrategy.LATEST)
            .q(schedulers.main())
            .j(schedulers.main())

    override fun getLesson(id: Int, forceRefresh: Boolean): Observable<model.Course> =
        coursesRepository.getCourse(id, forceRefresh, true)
            .z(schedulers.computation())
            .q(schedulers.computation())

    /**
     * Both ids are passed to loadPage in the same order.
     */
    override fun getLessonScore(
        courseId: Int,
        pathwayUnitId: Int
    ): Observable<AccessState> =
        unitAccessStatusProvider.loadPage(courseId, pathwayUnitId)

    /**
     * Deleting only cancels the download for this id.
     */
    override fun deleteLesson(id: Int) {
        unitContentDownloader.cancelDownload(id)
    }

    /**
     * Reports network connectivity, not any lesson state.
     */
    override fun isLessonOpen(): Boolean = reachabilityManager.isConnected()

    override fun getLessonStatus(id: Int): Observable<Unit> =
        unitContentDownloader.getDownloadStatus(id)

    /**
     * Calls clearAll, whereas syncLessons calls cancelAll. These are separate downloader
     * operations.
     */
    override fun clearLessons() {
        unitContentDownloader.clearAll()
    }

    /**
     * Reads the downloaded assignments synchronously from the downloads database.
     */
    override fun getLessonSteps(id: Int): List<Assignment> =
        dbDownloads.findByGroupId(id)

    override fun syncLessons() {
        unitContentDownloader.cancelAll()
    }

    override fun reorderLessons(
        courseId: Int,
        orderedPathwayItemIds: List<Int>
    ) {
        unitContentDownloader.reorderLessons(courseId, orderedPathwayItemIds)
    }

    override fun getLessonAttachments(id: Int): List<DownloadSession> {
        val idVal = id
        return unitContentDownloader.getDownloads()
            .filter { it.groupId == idVal }
    }

    /** Grades a question's answer: the app container's DownloadStarter (QuestionAnswerValidator). */
    private val grader: DownloadStarter by KoinJavaComponent.inject(DownloadStarter::class.java)

    /** Sends the unit updates (status, score, answers) and gives the server's answer per unit id. */
    override fun getContentMap(unit: List<Submission>?): Observable<Map<String, ResponseStatus>> =
        if (unit.isNullOrEmpty()) Observable.just(emptyMap())
        else coursesRepository.getResponseStatuses(unit)

    /**
     * The best score, in percent of the test's points, the answers can still reach: the points of
     * the questions answered right plus those of the questions not answered yet.
     */
    override fun getContentScore(id: CourseUnit, answers: List<AnswerSet>?): Observable<Float> {
        val questions = id.questionList().orEmpty()
        val open = questions.drop(answers.orEmpty().size).sumOf { points(it) }
        return earnedPoints(questions, answers.orEmpty()).map { percent(it + open, questions) }
    }

    /** The score of the answers, in percent of the test's points: the points of the questions answered right. */
    override fun getContentRating(id: CourseUnit, answers: List<AnswerSet>?): Observable<Float> {
        val questions = id.questionList().orEmpty()
        return earnedPoints(questions, answers.orEmpty()).map { percent(it, questions) }
    }

    /** The unit [offset] of course [mark]: the stored one first, or only the server's when [replies]. */
    override fun getContentPage(offset: Int, mark: Int, replies: Boolean): Observable<Nullable<CourseUnit>> =
        coursesRepository.fetchUnits(mark, offset, replies)
            .observeOn(schedulers.main())

    /** Tells the server that unit [offset] of course [mark] was viewed now. */
    override fun getContentItems(offset: Int, mark: Int): Observable<List<Rating>> =
        coursesRepository.getRatings(listOf(ViewedUnit(offset, mark, System.currentTimeMillis() / 1000)))
            .observeOn(schedulers.main())

    /**
     * Registers for (or leaves) ILT session [offset] of unit [count] as [replies] says: Ready, or
     * the server's reason when it refused.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getContentFilter(offset: Int, count: Int, replies: RegistrationAction): Observable<TestStartResult>? =
        coursesRepository.getEventRecords(listOf(SessionRegistration(offset, replies)))
            .map(SourceFactory(0) as Function<List<EventRecord>, TestStartResult>)

    /** Whether [reply] is the right answer to the question [registration] (the grader). */
    override fun updateContent(reply: AnswerSet, registration: course.model.Unit, configuration: DownloadKind): Observable<Boolean> =
        grader.startDownload(registration, configuration, reply)

    /**
     * Starts the test [type] (its id is the test unit's) of course [content] on the server; once
     * it is started, the unit as the server gives it now.
     */
    override fun getContentByType(type: Attachment, content: Int): Observable<InitiateTestResult> {
        val unitId = type.id
        return coursesRepository.postAttachments(listOf(type))
            .concatMap { started ->
                val error = started.value
                if (error != null) Observable.just(InitiateTestResult(error, null))
                else coursesRepository.loadUnitsLazily(content, unitId).take(1).map { InitiateTestResult(null, it.value) }
            }
            .observeOn(schedulers.main())
    }

    /** A question's points (its policy's maxPoints); a question the server gave none counts one. */
    private fun points(question: course.model.Unit): Int = question.policy()?.maxPoints() ?: 1

    /** The points of [earned] in percent of all the [questions]' points; a test without points is full. */
    private fun percent(earned: Int, questions: List<course.model.Unit>): Float {
        val total = questions.sumOf { points(it) }
        return if (total == 0) 100f else earned * 100f / total
    }

    /**
     * The points of the questions whose answer the grader finds right; the answers go with the
     * questions in order (the test page keeps one per page).
     */
    private fun earnedPoints(questions: List<course.model.Unit>, answers: List<AnswerSet>): Observable<Int> =
        Observable.fromIterable(questions.zip(answers))
            .concatMap { (question, answer) ->
                grader.startDownload(question, DownloadKind.TEST, answer).take(1).map { right -> if (right) points(question) else 0 }
            }
            .reduce(0) { sum, earned -> sum + earned }
            .toObservable()
}

/** A registration for ILT session [event_id] (or leaving it), as CoursesRepository.getEventRecords sends it. */
private class SessionRegistration(override val event_id: Int?, private val action: RegistrationAction) : EventInfo {
    override fun duration(): Int? = null
    override fun action(): RegistrationAction = action
    override val date: String? get() = null
}
