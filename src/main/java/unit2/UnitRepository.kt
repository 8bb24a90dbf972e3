package unit2

import answering.AnswerContext
import course.model.AnswerSet
import course.model.ContentHolder
import course.model.InputMode
import course.model.Node
import course.model.OutcomeStatus
import course.model.Rating
import course.model.ResponseStatus
import course.model.Submission
import course.model.TimeRange
import data.repository.CourseUnitRepository
import domain.repository.CourseState
import io.reactivex.rxjava3.core.Observable
import app.di.KoinContext

/** The player's server work: viewed units, answers and course loads (the repository from the platform container). */
val SingleUnitViewModel.repository: UnitRepository
    get() = UnitRepository(KoinContext.koinApplication.koin.get<CourseUnitRepository>(), state)

/** Completes the player's shown unit on the server. */
val SingleUnitViewModel.completionService: UnitCompletionService
    get() = UnitCompletionService(KoinContext.koinApplication.koin.get<CourseUnitRepository>(), state)

/**
 * The unit player's server work: the viewed unit, the answers given and the course's reloads, for
 * the unit and course in [state].
 */
class UnitRepository(private val courses: CourseUnitRepository, private val state: SingleUnitViewModel.State) {

    /** Tells the server the unit was viewed now. */
    fun saveProgress(unitId: Int, courseId: Int): Observable<List<Rating>> =
        courses.getRatings(listOf(ViewedUnit(unitId, courseId, System.currentTimeMillis() / 1000)))

    /** Lets the next load fetch the course again. */
    fun refresh() {
        courses.coursesRequested = false
    }

    fun loadCourse(courseId: Int, force: Boolean): Observable<CourseState> = courses.loadCourses(courseId, force)

    /** Sends [answer] to [question] of the shown unit; a unit-completion answer completes the unit. */
    fun submitAnswer(answer: AnswerSet, question: course.model.Unit, context: AnswerContext): Observable<Map<String, ResponseStatus>> {
        val outcome = if (context == AnswerContext.UNIT_COMPLETION) OutcomeStatus.completed else OutcomeStatus.unknown
        val node = AnswerNode(question.id ?: -1, answer)
        return courses.getResponseStatuses(listOf(UnitSubmission(state.unitId, outcome, listOf(node))))
    }
}

/** Completes the unit in [state] on the server, as [UnitRepository.submitAnswer] answers for it. */
class UnitCompletionService(private val courses: CourseUnitRepository, private val state: SingleUnitViewModel.State) {

    /**
     * Sends the shown unit as completed for each request [requests] gives (a timed, automatic, checkbox or browse
     * page's request carries the time its page started, not a unit); the server's answer per unit, keyed by its id.
     */
    fun complete(requests: Observable<Int>): Observable<Map<String, ResponseStatus>> =
        requests.flatMap {
            courses.getResponseStatuses(listOf(UnitSubmission(state.unitId, OutcomeStatus.completed, emptyList())))
        }
}

/** A viewed unit, as the server takes it. */
class ViewedUnit(override val unitId: Int, override val courseId: Int, override val viewedAt: Long) : TimeRange

/** An answer to one question of a unit. */
class AnswerNode(override val id: Int, private val answers: AnswerSet) : Node {
    override fun children(): List<Node> = emptyList()
    override fun answers(): AnswerSet = answers
}

/** A unit's state sent to the server: its outcome and the answers given. */
class UnitSubmission(
    override val id: Int,
    private val outcome: OutcomeStatus,
    private val nodes: List<Node>,
) : Submission {
    private val time = System.currentTimeMillis() / 1000

    override fun ref(): String? = null
    override fun rank(): Int? = null
    override fun timestamp(): Long? = time
    override fun duration(): Long = 0
    override fun weight(): Float? = null
    override fun outcome(): OutcomeStatus? = outcome
    override fun attempts(): Int? = null
    override fun inputMode(): InputMode? = null
    override fun nodes(): List<Node> = nodes
    override fun holder(): ContentHolder? = null
}
