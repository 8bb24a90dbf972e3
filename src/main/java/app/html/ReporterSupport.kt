package app.html

import app.auth2.ContentRepository
import app.ui.Navigator.Outcome
import app.util4.AppUtils
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildAnswerJson
import course.model.AnswerSet
import course.model.ResponseStatus
import course.model.Submission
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
