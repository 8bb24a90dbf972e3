/*
 * Implements Navigator by turning a unit's results into one CourseUnit update and sending it
 * through the ContentRepository. open maps a SCORM status string to OutcomeStatus and delegates to
 * openWithOptions. openWith builds an assignment update with kind, reply and attachment.
 * openWithOptions adds status, percent complete, the extra and per-question answers. Each path
 * builds its base record in buildUnitUpdate and ends in send, which calls onFinish and later
 * onSuccess with the repository's result; instances come from the nested factory because the
 * constructor is private.
 */
package app.html

// The unit update is the stored one (CourseUnit, with its answers and SCORM extra as QuestionUpdate and
// LessonContent), which the repository keeps to send again when it can't be sent; ReporterSupport gives
// them the names read here.
import app.model4.LessonContent as ExtraJson
import app.model4.QuestionUpdate as QuestionUpdateJson
import app.model4.CourseUnit as UnitUpdateJson
import app.auth2.ContentRepository
import app.ui.Navigator
import app.ui.Navigator.FlowFactory
import app.ui.Navigator.Outcome
import app.util2.Logger2
import app.util4.AppUtils
import course.model.AnswerSet
import course.model.InputMode
import course.model.OutcomeStatus
import course.model.Submission
import course.model.Syllabus
import mapping.AttachmentMapper
import java.util.Locale

class UnitResultReporter private constructor(
    val log: Logger2,
    val unitUseCase: ContentRepository,
    private val unitId: Int,
    private val onSuccess: (Outcome) -> Unit,
    private val onFinish: (() -> Unit)?
) : Navigator {

    override fun open(
        time: Int,
        scormExtra: Syllabus?,
        analytics: Map<String, Any>?
    ) {
        var status: OutcomeStatus = OutcomeStatus.unknown

        val result1 = scormExtra.status

        if (result1 != null) {
            // Matching ignores case, so "PASSED" and "completed" both give completed, while null
            // or any other text leaves unknown.
            val lowerCase = result1.lowercase(Locale.ROOT)

            when (lowerCase) {
                "completed" -> status = OutcomeStatus.completed
                "failed" -> status = OutcomeStatus.failed
                "passed" -> status = OutcomeStatus.completed
            }
        }

        // score receives the current timestamp, and percentComplete is null, so openWithOptions
        // records 100.
        openWithOptions(
            timeElapsedMs = time,
            score = AttachmentMapper.currentTimestamp(),
            status = status,
            isReviewable = false,
            percentComplete = null,
            viewAnalytics = analytics,
            extra = scormExtra
        )
    }

    override fun openWith(
        timeElapsedMs: Int,
        type: InputMode,
        reply: String?,
        att: Int?,
        analytics: Map<String, Any>?
    ) {
        // With neither a reply nor an attachment, nothing is sent and neither onFinish nor
        // onSuccess runs.
        if (reply == null && att == null) {
            log.logDebug("Assignment submission failed: both `reply` and `attachment_id` are nil.")
            return
        }

        // The cast holds because buildUnitUpdate always builds a CourseUnit.
        val update = buildUnitUpdate(
            timeElapsedMs,
            AttachmentMapper.currentTimestamp(),
            null
        ) as UnitUpdateJson
        update.apply {
            kind = type.name
            this.reply = reply
            attachmentId = att
        }

        send(update)
    }

    override fun openWithOptions(
        timeElapsedMs: Int,
        score: Int,
        status: OutcomeStatus,
        isReviewable: Boolean,
        percentComplete: Float?,
        questions: List<course.model.Unit>?,
        answers: List<AnswerSet>?,
        viewAnalytics: Map<String, Any>?,
        extra: Syllabus?
    ) {
        val update = buildUnitUpdate(
            timeElapsedMs,
            score,
            extra
        ) as UnitUpdateJson
        update.apply {
            this.status = status
            // A missing percentage is stored as 100.
            this.percentComplete = percentComplete ?: 100f
        }

        // The extra is copied into a fresh LessonContent through populate.
        if (extra != null) {
            update.extra = ExtraJson()
            (update.extra as ExtraJson?)?.populate(extra)
        }
        if (answers != null && questions != null) {
            val questionUpdates: ArrayList<QuestionUpdateJson> = ArrayList()
            val answersSize = answers.size
            // Questions and answers pair by index, and the loop stops at the shorter list: 3
            // questions and 2 answer sets give 2 question updates.
            for (i in questions.indices) {
                if (i >= answersSize) {
                    break
                }
                val question = questions.get(i)
                val questionUpdate = QuestionUpdateJson()
                // A question without an id is sent with id 0.
                questionUpdate.id = question.id ?: 0
                val content = answers.get(i)
                val attachment =
                    AttachmentMapper.toAnswersJson(
                        AppUtils.resolveAnswers(
                            content,
                            null
                        )
                    )
                questionUpdate.answers = attachment
                val contentItems = answers.get(i)
                // The items of the same answer set become child updates, each with its own id and
                // answers, or with null answers when it has none.
                val items = AttachmentMapper.toAnswersJson(
                    AppUtils.resolveAnswers(
                        contentItems,
                        null
                    )
                ).items
                val itemUpdates = items.map {
                    val itemUpdate = QuestionUpdateJson()
                    itemUpdate.id = it.id
                    itemUpdate.answers = it.answer?.let { att1 ->
                        AttachmentMapper.toAnswersJson(
                            att1
                        )
                    }
                    // Child updates carry no items, so nesting stops at one level.
                    itemUpdate.items = null
                    itemUpdate
                }
                questionUpdate.items = itemUpdates
                questionUpdates.add(questionUpdate)
            }
            // This runs only when both lists are given; otherwise no question updates are added
            // here.
            update.replaceQuestions(questionUpdates)
        }

        send(update)
    }

    private fun buildUnitUpdate(
        timeElapsedMs: Int,
        score: Int,
        extra: Syllabus?
    ): Submission {
        // One timestamp feeds both fields. For example, timestamp 5000 and score 3000 give
        // timeSpent 2000 when extra is null, while any extra gives 0.
        val timestamp = AttachmentMapper.currentTimestamp()
        return UnitUpdateJson().apply {
            this.timeElapsedMs = timeElapsedMs
            this.unitId = this@UnitResultReporter.unitId
            this.timestamp = timestamp
            // time spent is only reported when there is no SCORM extra
            timeSpent =
                if (extra != null) 0L else (timestamp - score).toLong()
        }
    }

    private fun send(update: Submission) {
        // onFinish runs before the repository call, so it fires whether or not the update
        // succeeds.
        onFinish?.invoke()

        // A result reaches onSuccess wrapped in an Outcome. An error is only logged with its
        // message, which is empty when it has none, and onSuccess is not called.
        unitUseCase.updateUnits(listOf(update))
            .map { result -> Outcome(result) }
            .subscribe(
                { outcome -> onSuccess(outcome) },
                { error -> log.logDebug(error.message.orEmpty(), error) }
            )
    }

    /**
     * Holds the shared logger and repository; each create binds one unitId and its callbacks to a
     * new reporter.
     */
    class UnitResultReporterFactory(
        private val log: Logger2,
        private val unitUseCase: ContentRepository
    ) : FlowFactory {

        override fun create(
            unitId: Int,
            onSuccess: (Outcome) -> Unit,
            onFinish: () -> Unit
        ) = UnitResultReporter(
            log,
            unitUseCase,
            unitId,
            onSuccess,
            onFinish
        )
    }

    /** The callback of every outcome ([onSuccess]), as TaskDispatcher's failure step reads it. */
    @JvmField
    val onResult: (Outcome) -> Unit = onSuccess
}
