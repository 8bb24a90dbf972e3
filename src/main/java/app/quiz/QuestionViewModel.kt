package app.quiz

import io.reactivex.rxjava3.subjects.PublishSubject
import android.os.Handler
import android.os.Looper
import app.rx2.CounterObservable
import app.ui.BottomSheet
import app.ui.Navigator
import app.ui2.TaskViewModel
import app.auth2.ContentRepository
import app.unittest.UnitTestView
import app.util2.Tracker
import app.content.items
import app.callbacks2.AnswerScoreCallback
import app.callbacks2.MultiCallback
import app.mapping.MultiCallback2
import app.mapping.ResultMapper
import app.mapping.TrackFactory
import course.model.AnswerSet
import course.model.Attachment
import course.model.ContentType
import course.model.Course
import course.model.QuestionType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.download.DownloadStarter
import app.mapping.questionList
import course.model.OutcomeStatus
import java.util.concurrent.Callable
import org.koin.java.KoinJavaComponent
import java.lang.ref.WeakReference
import app.utils.AttachmentMapper

class QuestionViewModel(
    val crashLog: Tracker,
    val unitCompletionHelperFactory: Navigator.FlowFactory,
    val useCase: ContentRepository
) : TaskViewModel() {

    /**
     * Mutable holder shared by the tasks below. startTime is fixed when the view model is built.
     */
    data class State(
        val startTime: Int = AttachmentMapper.currentTimeSeconds(),
        var courseId: Int = -1,
        var questionId: Int = -1,
        var fetchedUnit: Course? = null,
        var previouslyShownUnitPosition: Int = -1,
        var initiateTest: Attachment? = null,
        var feedbackSheet: BottomSheet.BottomSheetState? = null,
        var feedbackText: String = "",
        var isSubmitting: Boolean = false
    )

    val state: State = State()
    // start of the countdown, taken on the first tick
    var timerBase: Int? = null

    /**
     * Held weakly so this view model does not keep a destroyed view alive.
     */
    var viewReference: WeakReference<UnitTestView> = WeakReference(null)
    val eventRelay = CounterObservable()

    val unitLoader =
        createTask(action = { _: Unit ->
            val fetchedUnit = state.fetchedUnit
            if (fetchedUnit != null) {
                // A unit that was already fetched is reused, so repeated loads skip initiation.
                Observable.just(fetchedUnit)
            } else {
                val initiateTest = state.initiateTest
                // When there is no test to initiate, the initiation step is just true.
                val initiation = if (initiateTest == null) Observable.just(true)
                else useCase.initiateTest(initiateTest, state.courseId).map(TrackFactory.VARIANT_6)
                // A test the server did not start is reported and goes no further; a started one loads its
                // questions.
                initiation.filter(ResultMapper(this, 8)).concatMap(MultiCallback2(this, 8) as Function<Any, Observable<Course>>)
            }
        })

    val unitVerifier = createTask(action = { _: Unit ->
        val unit = state.fetchedUnit
        if (unit != null) useCase.getContentScore(
            unit,
            getAnswerList()
        ).map(MultiCallback(unit, this, 3))
        else
            Observable.just(false)
    })

    val eventSubject = PublishSubject.create<SubmitEvent>()

    sealed class RefreshTrigger {
        object TimerRefresh : RefreshTrigger()
        object AutoRefresh : RefreshTrigger()
        object ManualRefresh : RefreshTrigger()
    }

    sealed class UnansweredResult {
        class UnansweredPositions(val positions: List<Int>) : UnansweredResult()
        /** 1-based numbers of the questions the learner has not opened yet. */
        class UnseenQuestions(val questionNumbers: List<Int>) : UnansweredResult()
    }

    sealed class SubmitEvent {
        object Idle : SubmitEvent()
        object Submitting : SubmitEvent()
        class UnansweredEvent(val result: UnansweredResult) : SubmitEvent()
        class FailedEvent(val error: Throwable) : SubmitEvent()
        object Dismissed : SubmitEvent()
    }

    /**
     * Answers are sorted by question index, so this list follows question order, not the order
     * answers were first stored.
     */
    fun getAnswerList(): List<AnswerSet> {
        return answers.toSortedMap().values.toList()
    }

    /**
     * Emits nothing when no unit is loaded or when the unanswered check blocks submission.
     */
    val completionLoader = createTask { context: RefreshTrigger ->
        val unit = state.fetchedUnit
        if (unit !== null) {
            val answerList = getAnswerList().toList()
            var shouldVerify = true
            if (unit.declaredType == ContentType.test) {
                val lockOnFail = unit.policy?.enabled ?: false
                val onlyVerifyKey = (context == RefreshTrigger.AutoRefresh)
                val isTimerRefresh = (context is RefreshTrigger.TimerRefresh)
                // manual submit only test
                if (lockOnFail && unit.declaredType == ContentType.test && !onlyVerifyKey && !isTimerRefresh && unit.policy?.enabled == true) {
                    val items = state.fetchedUnit?.items
                    val skippedPositions = mutableListOf<Int>()

                    if (items !== null) {
                        items.forEachIndexed { index, item ->
                                val answer = answers.get(index)
                                if (answer !== null) {
                                    val unanswered: Boolean = when (item.questionType) {
                                        // A question without a type always counts as unanswered.
                                        null -> true
                                        QuestionType.MultipleOne -> answer.answers().isEmpty()

                                        QuestionType.DragAndDrop, QuestionType.Order, QuestionType.Random -> {
                                            // With a null or zero expected size the question
                                            // counts as answered. Otherwise the answer count must
                                            // match exactly: 3 expected and 2 given is unanswered.
                                            val size = item.correctAnswers()?.answers()?.size
                                            when {
                                                size != null && size > 0 && answer.answers().size != size -> true
                                                else -> false
                                            }
                                        }

                                        QuestionType.Match -> answer.answers().any { it.value.isEmpty() }

                                        // A missing first answer counts as unanswered, as does
                                        // text that normalizes to null or empty.
                                        QuestionType.FreeText, QuestionType.ExtendedFreeText -> answer.answers().firstOrNull()
                                                ?.value
                                                ?.let { (AttachmentMapper.normalizeOrNull(it)?.length ?: 0) == 0 }
                                                ?: true

                                        QuestionType.LikertScale -> answer.items().any {
                                            it.answers().answers().isEmpty()
                                        }
                                    }
                                    if (unanswered) {
                                        skippedPositions.add(index.inc())
                                    }
                                } else {
                                    skippedPositions.add(index.inc())
                                }
                        }
                    }

                    // Emits the positions and skips the rating request entirely.
                    if (skippedPositions.isNotEmpty()) {
                        eventSubject.onNext(SubmitEvent.UnansweredEvent(UnansweredResult.UnansweredPositions(positions = skippedPositions)))
                        shouldVerify = false //When there're skipped positions, it means that at least 1 question lacks answer.
                    }
                }
            }
            if (shouldVerify) {
                val ratingLoad = useCase.getContentRating(unit, answerList)
                ratingLoad.flatMap(
                    AnswerScoreCallback(unit, answerList, this)
                )
            } else {
                Observable.empty()
            }
        } else {
            Observable.empty()
        }
    }

    val completionSubject = PublishSubject.create<Unit>()

    val answers = mutableMapOf<Int, AnswerSet>()
    var remainingSeconds = 0
    var initialSeconds = 0
    var timerRunning = false
    var timeUp = false

    /** Emits once when the countdown reaches zero. */
    val timeUpEvents = PublishSubject.create<Unit>()

    /** Whether the test counts down at all. */
    val hasTimeLimit: Boolean
        get() = initialSeconds > 0

    /**
     * Called on every tick of the countdown timer
     */
    var tickListener: (() -> Unit)? = null

    /**
     * Returns at once when stopped, which ends the 250 ms repost chain.
     */
    fun countDownTimerTicked() {
        if (!timerRunning) {
            return
        }

        val now = AttachmentMapper.currentTimeSeconds()
        val base = timerBase ?: run {
            timerBase = now
            now
        }
        // Elapsed time comes from the clock, not the tick count, so late ticks do not drift. With
        // 60 s total, base 100 and now 130, 30 s remain. Negative values clamp to 0.
        val elapsed = now - base
        val remaining = initialSeconds - elapsed
        val clampedRemaining = if (remaining < 0) 0 else remaining

        remainingSeconds = clampedRemaining

        // Reaching zero stops the timer, so the next posted tick returns early.
        if (clampedRemaining <= 0) {
            timeUp = true
            timeUpEvents.onNext(Unit)
            timerRunning = false
        }

        tickListener?.invoke()

        // Always reposts on the main looper, whatever thread this tick ran on.
        Handler(Looper.getMainLooper()).postDelayed(::countDownTimerTicked, 250L)
    }

    /** Why the test screen stops: leaving, a failed start or snapshot, another error, or unanswered questions. */
    sealed class TestError {
        object Exit : TestError()
        object Initiation : TestError()
        object Snapshot : TestError()
        class Generic(val error: Throwable) : TestError()
        class Unanswered(val result: UnansweredResult) : TestError()
    }

    val errorSubject = PublishSubject.create<TestError>()

    /** Saves the answer of the page on screen; the test screen sets it once the unit is loaded. */
    var saveCurrentAnswer: (() -> Unit)? = null

    /** Sends the current answers on their own, for tests that submit each answer. */
    val answerSubmitter
        get() = unitVerifier

    fun onUnitFetched(unit: Course) {
        state.fetchedUnit = unit
    }

    fun onUnitLoadFailed(error: Throwable) {
        errorSubject.onNext(TestError.Initiation)
    }

    /** The loading overlay shows while the test is being completed. */
    fun isCompleting(loading: Boolean): Boolean {
        state.isSubmitting = loading
        return loading
    }

    /** Completes the test with the current answers: [completionLoader] under the name the test screen uses. */
    val testSubmitter
        get() = completionLoader

    /** Grades one answer for tests that check each answer before moving on. */
    val answerChecker: DownloadStarter by KoinJavaComponent.inject(DownloadStarter::class.java)

    /** The test was handed over to be completed: it is no longer being submitted. */
    fun onSubmitted(result: UnitCompletionTask.Result) {
        state.isSubmitting = false
        viewReference.get()?.progress?.result = result
        if (result.completed) {
            completionSubject.onNext(Unit)
        }
    }

    /** The server's answer to the completed test: a failure reaches the screen as an error. */
    fun onCompletionOutcome(outcome: Navigator.Outcome) {
        if (outcome is Navigator.Outcome.Failure) {
            errorSubject.onNext(TestError.Generic(outcome.error))
        }
    }

    /** Where a test the server did not start is reported (ResultMapper 8, the start filter): the crash log. */
    @JvmField
    val errors = StartErrors(crashLog)

    /** The test's start failures (ResultMapper 8, MultiCallback 10): each one stops the screen as [TestError.Initiation]. */
    @JvmField
    val events = StartEvents(errorSubject)

    /**
     * Why the test cannot go on: the server did not start it (with the test evidence it was asked for, or in
     * general), or its content page was not found (MultiCallback 10).
     */
    sealed class Event {
        object EvidenceFailure : Event()
        object GeneralFailure : Event()
        object NotFound : Event()
    }

    /** Reports a failed start to the crash log, named after the class of its [source] (the reporting view model). */
    class StartErrors(private val crashLog: Tracker) {
        fun report(message: String, source: Any) = crashLog.trackError(source.javaClass.simpleName + ": " + message)
    }

    /** Hands a failed start ([Event]) to the screen's errors as [TestError.Initiation], as [onUnitLoadFailed] does. */
    class StartEvents(private val errors: PublishSubject<TestError>) {
        fun emit(event: Event) = errors.onNext(TestError.Initiation)
    }
}

/** The rating's next step: AnswerScoreCallback completes the test with the status the score gives. */
@Suppress("UNCHECKED_CAST")
fun Observable<Float>.flatMap(step: AnswerScoreCallback): Observable<UnitCompletionTask.Result> =
    flatMap(step as Function<Float, Observable<UnitCompletionTask.Result>>)

/**
 * Completes a test unit: sends its status, score and answers (one per question, in question order) as
 * the unit's result through the view model's completion flow (Navigator.FlowFactory, which hands them
 * to the repository), timed from when the test was opened. The server's answer comes later, to
 * [QuestionViewModel.onCompletionOutcome]; the result says the test was handed over.
 */
class UnitCompletionTask(
    private val viewModel: QuestionViewModel,
    private val unit: Course,
    private val status: OutcomeStatus,
    private val score: Float,
    private val answers: List<AnswerSet>
) : Callable<UnitCompletionTask.Result> {

    /** The completed test: the status and score sent, and whether the test is done with. */
    class Result(val status: OutcomeStatus, val score: Float, val completed: Boolean)

    override fun call(): Result {
        val state = viewModel.state
        val flow = viewModel.unitCompletionHelperFactory.create(unit.id, viewModel::onCompletionOutcome, NoOpAction())
        // The reporter takes the course, then the start time it counts the time spent from.
        flow.openWithOptions(
            state.courseId,
            state.startTime,
            status,
            false,
            score,
            unit.questionList(),
            answers
        )
        return Result(status, score, completed = true)
    }
}
