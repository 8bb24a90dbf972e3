package app.html

import app.auth2.ContentRepository
import app.model4.Answer
import app.model4.CourseModule
import app.model4.CourseUnit
import app.model4.Interaction
import app.model4.LessonContent
import app.model4.Module
import app.model4.Objective
import app.model4.QuestionUpdate
import app.model4.Quiz
import app.ui.Navigator.Outcome
import app.util4.AppUtils
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildAnswerJson
import course.model.AnswerSet
import course.model.OutcomeStatus
import course.model.ResponseStatus
import course.model.Submission
import course.model.Syllabus
import io.reactivex.rxjava3.core.Observable

/** The answers to send for a question: its own answers, or [fallback] when it has none. */
fun AppUtils.Companion.resolveAnswers(answers: AnswerSet?, fallback: AnswerSet?): AnswerSet =
    answers ?: fallback ?: AnswersJson()

/** The answers of the question's items (a Likert scale's rows), one each. */
val AnswersJson.items: List<ChildAnswerJson>
    get() = items().filterIsInstance<ChildAnswerJson>()

val ChildAnswerJson.answer: AnswersJson?
    get() = answers

/** Sends the units' results; the answer maps each unit to its new status. */
fun ContentRepository.updateUnits(units: List<Submission>): Observable<Map<String, ResponseStatus>> = getContentMap(units)

/** The outcome of a sent result: a success with the first unit's new status, a failure when none came back. */
fun Outcome(result: Map<String, ResponseStatus>): Outcome {
    val status = result.values.firstOrNull()
    return if (status != null) Outcome.Success(status) else Outcome.Failure(NoSuchElementException("No unit status in the answer"))
}

// The stored unit update (CourseUnit) under the names the reporter gives its fields; each reads and
// writes the stored field that Submission reads it from (rank, timestamp, duration, outcome, weight,
// holder, ref, attempts).

var CourseUnit.timeElapsedMs: Int
    get() = sequence
    set(value) {
        sequence = value
    }

/** When the update was made, in whole seconds. */
var CourseUnit.timestamp: Int?
    get() = time?.toInt()
    set(value) {
        time = value?.toLong()
    }

/** Seconds spent on the unit. */
var CourseUnit.timeSpent: Long
    get() = duration
    set(value) {
        duration = value
    }

/** Stored by name, as outcome() reads it. */
var CourseUnit.status: OutcomeStatus?
    get() = outcome()
    set(value) {
        type = value?.name
    }

var CourseUnit.percentComplete: Float?
    get() = progress
    set(value) {
        progress = value
    }

/** The SCORM package's state sent with the update. */
var CourseUnit.extra: LessonContent?
    get() = content
    set(value) {
        content = value
    }

/** An assignment's text reply. */
var CourseUnit.reply: String?
    get() = description
    set(value) {
        description = value
    }

/** An assignment's uploaded file. */
var CourseUnit.attachmentId: Int?
    get() = attempts
    set(value) {
        attempts = value
    }

/** A question's answers, kept as a stored answer set. */
var QuestionUpdate.answers: AnswerSet?
    get() = lesson
    set(value) {
        lesson = value?.toStoredAnswers()
    }

/** The updates of the question's items (a Likert scale's rows). */
var QuestionUpdate.items: List<QuestionUpdate>?
    get() = questions
    set(value) {
        questions.clear()
        value?.let { questions.addAll(it) }
    }

/** Keeps the package's state: a stored one as it is, any other copied field by field. */
fun LessonContent.populate(syllabus: Syllabus) {
    item = syllabus as? Module ?: Module(
        name = syllabus.title(),
        code = syllabus.goals(),
        subtitle = syllabus.notes(),
        description = syllabus.overview(),
        position = syllabus.count(),
    ).also { module ->
        module.objectives.addAll(syllabus.contentRefs().filterIsInstance<Objective>())
        module.interactions.addAll(syllabus.resources().filterIsInstance<Interaction>())
    }
}

/** The SCORM package's lesson status ("completed", "passed", "failed", ...): its code; null without a package. */
val Syllabus?.status: String?
    get() = this?.goals()?.takeIf { it.isNotEmpty() }

/** The answers as the store keeps them (AnswersDb): each answer and each item's answers copied. */
fun AnswerSet.toStoredAnswers(): Quiz = this as? Quiz ?: Quiz().also { stored ->
    stored.questions.addAll(answers().map { entry ->
        Answer().also {
            it.key = entry.key
            it.setValue(entry.value)
            it.correct = entry.isCorrect()
            it.explanation = entry.text()
            it.position = entry.getPosition()
        }
    })
    stored.choices.addAll(items().map { item ->
        CourseModule().also {
            it.moduleId = item.id
            it.course = item.answers().toStoredAnswers()
        }
    })
    stored.order = order
}
