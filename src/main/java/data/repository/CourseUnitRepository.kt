/*
 * Serves course units, tests, courses, summaries, attachments, event records and ratings. It joins
 * TalentApi calls with the CoursesDatabase and passes each stream through mapper and handler
 * objects, most of which are given this repository. Attachment text goes through the TextCodec
 * before a batch is posted, and encrypted unit questions are decoded through the codec and parsed
 * with the JsonProvider. loadCourses and initiateTests share a guard: the first call sets a flag,
 * and later calls without force get a fresh empty state. Several readers build a local stream and,
 * when force is set, concatenate the server stream after it.
 */
package data.repository

import app.callbacks2.CallbackAdapterLite
import app.callbacks2.ProgressCombiner
import app.callbacks2.TrackMapper
import app.content.ContentTypes
import app.functions.ResultFolder
import app.html.TestStatusHandler
import app.json.JsonProvider
import app.mapping.ActionDispatcher
import app.mapping.CallbackDispatcher
import app.mapping.CourseMapper
import app.mapping.NotificationFilters
import app.mapping.RecordMapper
import app.mapping.ResponseMapper
import app.mapping.ResultHandler
import app.mapping.ResultMapper
import app.mapping.StepDispatcher
import app.mapping.TaskAdapter
import app.mapping.TrackFactory
import app.network2.TalentApi
import app.schedulers.SchedulerProvider
import app.util.optional.Nullable
import app.util2.Logger2
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import app.mapper.toUnit
import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionJson
import course.model.Attachment
import course.model.CourseUnit
import course.model.EventInfo
import course.model.EventRecord
import course.model.PasswordError
import course.model.Rating
import course.model.ResponseStatus
import course.model.Submission
import course.model.TimeRange
import course.progress.Course
import course.progress.CourseSummary
import app.database.CoursesDatabase
import domain.repository.CourseState
import domain.repository.CoursesRepository
import domain.repository.TestState
import io.reactivex.rxjava3.core.Observable as j_2
import kotlin.jvm.internal.Ref
import util.text.TextCodec
import app.rx2.resumedOnError as c0_2
import io.reactivex.rxjava3.core.Observable.create as c_2
import app.rx2.filtered as m_2
import io.reactivex.rxjava3.core.Observable.just as w_2
import app.rx2.mapped as x_2
import app.rx2.B
import app.rx2.j
import app.rx2.n
import app.rx2.q
import app.rx2.z
import app.rx2.materialized as y_2
import app.rx2.r
import app.rx2.t

class CourseUnitRepository(
    @JvmField val log: Logger2,
    @JvmField val schedulers: SchedulerProvider,
    @JvmField val serverApi: TalentApi,
    @JvmField val dbCourses: CoursesDatabase,
    private val json: JsonProvider,
    private val crypto: TextCodec,
) : CoursesRepository {
    /**
     * Set by loadCourses before its stream is built, so once true every non-forced call returns
     * just a new empty CourseState; nothing in this class clears it.
     */
    @JvmField var coursesRequested = false
    /**
     * The same guard for initiateTests; it is set before the stored tests are even loaded, so it
     * stays true whatever that load does.
     */
    private var testsRequested = false

    /** Cleared when a batch of unit updates fails to send (ErrorResponseMapper). */
    @JvmField var loading = false

    /**
     * Encodes each attachment's text in place, posts the batch, and maps the filtered result to a
     * Nullable<PasswordError>.
     */
    override fun postAttachments(
        submissions: List<Attachment>
    ): j_2<Nullable<PasswordError>> {
        // map returns the very objects it was given, so the caller's attachments are changed too;
        // an attachment with null or empty text keeps it as it is.
        val secret = submissions.map {
            val text = it.text
            if (!text.isNullOrEmpty()) {
                // If sanitize yields null, reverse is applied to an empty string instead of the
                // original text.
                it.text = crypto.reverse(crypto.sanitize(text) ?: "")
            }
            it
        }

        val secretReversal = y_2(serverApi.postBatch(secret))

        // Only items passing NotificationFilters.VALUES reach ResultMapper.ATTACHMENTS_POSTED.
        return x_2(m_2(secretReversal, NotificationFilters.VALUES), ResultMapper.ATTACHMENTS_POSTED)
    }

    /** Starts the given tests on the server; each goes in the batch as an attachment named by its unit. */
    @JvmName("postTestStarts")
    fun postAttachments(tests: List<InitiateTestJson>): j_2<Nullable<PasswordError>> =
        postAttachments(tests.map { TestStartAttachment(it) })

    /**
     * Runs loadUnits with remoteOnly false, so the local copy is tried first unless force is true.
     */
    override fun fetchUnits(courseId: Int, unitId: Int, force: Boolean): j_2<Nullable<CourseUnit>> =
        loadUnits(courseId, unitId, false, force)

    /**
     * remoteOnly true makes loadUnits return the tracked server stream alone, with no local read
     * and none of its error folding.
     */
    override fun loadUnitsLazily(courseId: Int, unitId: Int): j_2<Nullable<CourseUnit>> =
        loadUnits(courseId, unitId, true, false)

    /**
     * Returns a TestState that TestStatusHandler fills from the stored tests, or an empty one when
     * tests were already requested and force is false.
     */
    override fun initiateTests(
        courseId: Int,
        force: Boolean,
    ): j_2<TestState> {
        val tests = TestState()

        if (testsRequested && !force) {
            return w_2(tests)
        }
        testsRequested = true
        // The stored tests are mapped with CourseMapper.UNIT_LIST and handed to TestStatusHandler
        // along with this repository, the new TestState and courseId.
        val storedTests = dbCourses.loadTests()
            .z(schedulers.background())
            .q(schedulers.background())
        return x_2(storedTests, CourseMapper.UNIT_LIST)
            .B(1L)
            .j(TestStatusHandler(this, tests, courseId, 1), false, Int.MAX_VALUE)
            .q(schedulers.main())
    }

    /**
     * Mirrors initiateTests: the first or a forced call reads stored courses, maps them with
     * RecordMapper.COURSE_LIST and hands them to CourseSubscriber with the new CourseState. Any
     * other call emits an empty CourseState.
     */
    override fun loadCourses(
        courseId: Int,
        force: Boolean
    ): j_2<CourseState> {
        val courses = CourseState()

        if (coursesRequested && !force) {
            return w_2(courses)
        }
        coursesRequested = true
        val storedCourses = dbCourses.loadCourses()
            .z(schedulers.background())
            .q(schedulers.background())
        return x_2(storedCourses, RecordMapper.COURSE_LIST)
            .B(1L)
            .j(CourseSubscriber(this, courses, courseId), false, Int.MAX_VALUE)
            .q(schedulers.main())
    }

    /**
     * Builds a server stream and a local one that share a holder. With force, the server stream is
     * appended after the local one; otherwise it is used only through ProgressCombiner, which is
     * given it. inspectResponses only reaches the database query.
     */
    override fun getCourseSummaries(
        courseId: Int,
        force: Boolean,
        inspectResponses: Boolean,
    ): j_2<Course> {
        // One holder given to both TaskAdapter on the server side and ProgressCombiner on the
        // local side, so both work on the same Course slot.
        val error = Ref.ObjectRef<Course>()

        val summaries = serverApi.getCourse(courseId)
            .z(schedulers.background())
            .q(schedulers.background())
            .n(CourseMapper.SERVER_COURSE)
            .t(TaskAdapter(error, 15))

        val local = dbCourses
            .loadCourseUnits(courseId, inspectResponses)
            .q(schedulers.io())
            .j(ProgressCombiner(summaries, error, 4), false, Int.MAX_VALUE)

        return if (force) j_2.concat(local, summaries) else local
    }

    /**
     * Same shape as getCourseSummaries, but for all courses. The BooleanRef is shared by
     * ActionDispatcher on the server stream and CourseListFilter on the local one, and
     * CourseListFilter also gets force and the server stream itself.
     */
    override fun getAllCourses(force: Boolean): j_2<List<Course>> {
        val error = Ref.BooleanRef()

        val summaries = serverApi.courses
            .z(schedulers.io())
            .q(schedulers.io())
            .j(TaskAdapter(this, 14), false, Int.MAX_VALUE)
            .r(ActionDispatcher(error, 23))

        val local = dbCourses
            .loadAllCourses()
            .j(CourseListFilter(error, force, summaries), false, Int.MAX_VALUE)

        return if (force) j_2.concat(local, summaries) else local
    }

    /**
     * A server-only read with no local cache or force handling.
     */
    override fun getCourseSummaryList(userId: Int): j_2<List<CourseSummary>> =
        serverApi
            .getSharedFiles(userId)
            .z(schedulers.background())
            .q(schedulers.background())
            .n(ResponseMapper.COURSE_SUMMARIES)

    /**
     * Any query, an empty one included, is sent to the server.
     */
    override fun searchCourses(query: String): j_2<List<CourseSummary>> =
        x_2(serverApi.searchSharedFiles(query), ResultMapper.SEARCH_RESULTS)
            .z(schedulers.background())
            .q(schedulers.background())

    /**
     * Loads a unit from the server; unless [remoteOnly] or [force] is set, the local copy
     * is emitted first and the server result is used as a fallback.
     */
    fun loadUnits(
        courseId: Int,
        unitId: Int,
        remoteOnly: Boolean,
        force: Boolean,
    ): j_2<Nullable<CourseUnit>> {
        // Holds the latest stage of the server pipeline: trackedUnits first, then mappedUnits once
        // error handling is added. By the time ServerFirstFallback is created and given it, the
        // holder already points at mappedUnits.
        val unitResources = Ref.ObjectRef<j_2<Nullable<CourseUnit>>>()

        val unitFetcher = serverApi.getCourseUnit(courseId, unitId)
            .z(schedulers.io())
            .q(schedulers.io())
            .j(UnitFetchMapper(this, courseId, 0), false, Int.MAX_VALUE)
        val unitDetails = x_2(unitFetcher, CourseMapper.UNIT_DETAILS).q(schedulers.background())
        val trackedUnits = x_2(unitDetails, TrackFactory(this, courseId, 5)).q(schedulers.io())

        unitResources.element = trackedUnits

        // This early return keeps raw server errors in the stream, unlike the folded stream below.
        if (remoteOnly) {
            return trackedUnits
        }

        // Server results are materialized and filtered, then ResultFolder gets
        // ResponseMapper.UNIT_LOADED and IgnoreErrorFunction before TrackMapper is applied with
        // unitId.
        val handledUnits = m_2(y_2(trackedUnits), NotificationFilters.VALUES)
            .j(ResultFolder(ResponseMapper.UNIT_LOADED, IgnoreErrorFunction, 6), false, Int.MAX_VALUE)
            .q(schedulers.io())
        val mappedUnits = x_2(handledUnits, TrackMapper(this, unitId))

        unitResources.element = mappedUnits

        // force skips the local read and returns the server-derived stream alone.
        if (force) {
            return mappedUnits
        }

        // LocalUnitLoader, given this unitId, is the source for Observable.create;
        // ServerFirstFallback then gets the holder, this repository and courseId.
        val localFetcher = LocalUnitLoader(this, unitId)
        return c_2(localFetcher)
            .z(schedulers.io())
            .j(ServerFirstFallback(unitResources, this, courseId), false, Int.MAX_VALUE)
    }

    /**
     * Reads stored statuses for the submissions, passes them through UnitFetcher and then
     * UnitErrorOrMapper, resumes on error with CallbackAdapterLite, and finally maps through
     * CourseUnitRepositoryErrorMapper. Each of these handlers receives the same submissions list.
     */
    override fun getResponseStatuses(
        submissions: List<Submission>
    ): j_2<Map<String, ResponseStatus>> {
        val states = dbCourses.loadResponseStatuses(submissions)
            .z(schedulers.background())
            .q(schedulers.background())
            .j(UnitFetcher(this, submissions, 0), false, Int.MAX_VALUE)
            .j(UnitErrorOrMapper(this, submissions, 1), false, Int.MAX_VALUE)

        return c0_2(states, CallbackAdapterLite(this, submissions, 10))
            .j(CourseUnitRepositoryErrorMapper(this), false, Int.MAX_VALUE)
            .q(schedulers.main())
    }

    /**
     * The unit must really be a CourseUnitJson, or the cast throws ClassCastException. Missing
     * encrypted questions or a null from translate end the call with the unit untouched. Otherwise
     * ContentTypes.replaceItems gets the parsed QuestionJson even when parsing gives null, unlike
     * the overload below, which stops on a null parse.
     */
    fun applyQuestions(unit: CourseUnit) {
        val questions = (unit as CourseUnitJson).encryptedQuestions ?: return

        val answers = crypto.translate(questions) ?: return

        ContentTypes.replaceItems(
            unit = unit, unitDetails = json.parse(data = answers, model = QuestionJson::class.java)
        )
    }

    /**
     * Initiates the test on the server when the unit requires it; otherwise emits the unit as is.
     */
    fun ensureTestInitiated(
        unit: CourseUnit,
        courseId: Int,
    ): j_2<CourseUnit> {
        // The unit is emitted unchanged unless it has random order and neither flag is true.
        // Example: random order with a null policy makes both checks null == true, which is false,
        // so a test start is posted. Random order with isRetakeAllowed true returns the unit at
        // once.
        if (!ContentTypes.hasRandomOrder(unit) || unit.policy?.isRetakeAllowed == true || unit.policy?.isTestDisabled == true) {
            return w_2(unit)
        }

        val unitId = unit.id
        // The payload carries only the unit id.
        val payload = InitiateTestJson().apply {
            this.unitId = unitId
        }
        // A List<InitiateTestJson> selects the postTestStarts overload, which wraps each payload
        // in TestStartAttachment and uses the same encoding and posting path. InitiateTestHandler,
        // given courseId and unitId, then maps the Nullable<PasswordError> result to the
        // CourseUnit stream.
        return postAttachments(listOf(payload)).j(
            InitiateTestHandler(this, courseId, unitId), false, Int.MAX_VALUE
        )
    }

    /**
     * Registers the sessions on the server and maps the reply with ResultHandler.EVENT_RECORDS. On
     * error, the stream resumes through UnitErrorOrMapper, which is given the events.
     */
    override fun getEventRecords(events: List<EventInfo>): j_2<List<EventRecord>> {
        val registration = serverApi.registerIltSessions(events)
            .z(schedulers.background())
            .q(schedulers.background())
        val records = x_2(registration, ResultHandler.EVENT_RECORDS)

        return c0_2(records, UnitErrorOrMapper(this, events, 0)).q(schedulers.main())
    }

    /**
     * Sends the viewed time ranges and hands the response to CallbackDispatcher with this
     * repository.
     */
    override fun getRatings(ranges: List<TimeRange>): j_2<List<Rating>> =
        serverApi.updateUnitsViewed(ranges)
            .z(schedulers.background())
            .q(schedulers.background())
            .j(CallbackDispatcher(this, 14), false, Int.MAX_VALUE)

    /**
     * Ignores the throwable and emits a single Unit for every error it is given.
     */
    private object IgnoreErrorFunction : Function1<Throwable, j_2<Unit>> {
        override fun invoke(throwable: Throwable): j_2<Unit> =
            w_2(Unit)
    }

    /**
     * The server's unit as it arrives (the repository's Java steps apply it to each fetched unit): its encrypted
     * questions, when it has them and they decode, become its questions. A unit without them is left unchanged.
     */
    fun applyQuestions(unit: CourseUnitJson) {
        val questions = unit.encryptedQuestions ?: return
        val answers = crypto.translate(questions) ?: return
        // A null parse leaves the unit's questions untouched; a successful one replaces them with
        // a one-element list.
        val decoded = json.parse(data = answers, model = QuestionJson::class.java) ?: return
        unit.questions = mutableListOf(decoded)
    }

    /** The server's unit as it arrives: its test is initiated through its app form, which the stream then carries. */
    fun ensureTestInitiated(unit: CourseUnitJson, courseId: Int): j_2<CourseUnit> = ensureTestInitiated(unit.toUnit(), courseId)
}
