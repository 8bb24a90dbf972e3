package app.question

import android.webkit.JavascriptInterface
import androidx.fragment.app.r0_2
import course.model.toAnswersJson
import app.quiz.feedback.QuestionHostFragment
import app.quiz.feedback.QuestionState
import course.model.AnswerSet
import app.schedulers.SchedulerProvider
import app.json.JsonProvider
import app.util2.Logger2
import com.ixnolor.android.core.domain.entities.unit.Answers
import com.ixnolor.android.core.domain.entities.unit.findAnswerByKey
import com.ixnolor.android.core.domain.entities.unit.partitionAnswers
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

/**
 * Holds the answers the user builds in the web page, which calls into it through the `Android`
 * interface.
 */
class DragDropAnswerTracker(
        private val log: Logger2,
        private val jsonSerialization: JsonProvider,
        val schedulers: SchedulerProvider): QuestionHostFragment() {

    var answersSource = ""
    var answersJson = ""
    private var _userAnswers: Answers = AnswersJson()

    override var userAnswers: Answers by this::_userAnswers

    /**
     * JSON null, or a result that is not a list, leaves the previous answers untouched. Parse
     * errors, including an empty pair, are logged and swallowed.
     */
    @JavascriptInterface
    fun idPairsUpdatedByUser(answersJson: String?) {
        try {
            val pairs = jsonSerialization.fromJson(
                    answersJson ?: "",
                    List::class.java
            ) as? List<List<String>>
            if (pairs != null) {
                _userAnswers = buildAnswersFromPairs(pairs)
            }
        } catch (e: Throwable) {
            log.logThrowable(e, "Could not parse answer id pairs from Javascript.")
        }
    }

    /**
     * Only the counts are compared, so rearranging pairs without changing the number of answers is
     * not reported as a change.
     */
    override fun hasChanges(): Boolean =
            userAnswers.answerList.size != (questionState?.unit?.answers?.answerList?.size ?: 0)

    /**
     * Builds the user's answers from the id pairs selected in the web view.
     * Each pair is matched against the first and against the second answers of the question.
     */
    fun buildAnswersFromPairs(pairs: List<List<String>>): Answers {
        // Without question state there is nothing to match ids against. An empty answer list is
        // returned, keeping the current order.
        val initialAnswers = questionState?.unit?.answers?.toAnswersJson()
        // as an exception, if initial answers are not valid, assume user did not select anything
        if (initialAnswers == null) {
            val emptyAnswers = AnswersJson()
            emptyAnswers.setAnswerList(emptyList())
            emptyAnswers.multipleChoice = true
            emptyAnswers.order = userAnswers.order
            return emptyAnswers
        }

        val (firstAnswersList, secondAnswersList) = initialAnswers.partitionAnswers()

        val firstAnswer = AnswersJson()
        firstAnswer.setAnswerList(firstAnswersList)
        firstAnswer.multipleChoice = true
        val secondAnswer = AnswersJson()
        secondAnswer.setAnswerList(secondAnswersList)
        secondAnswer.multipleChoice = true

        // for each pair of user ids, look for a match in the first and in the second answers
        val userJsonAnswers = pairs.flatMap {
            // A pair may hold a single id; the second is then null. An empty pair throws here.
            val firstUserId = it.first()
            val secondUserId = it.drop(1).firstOrNull()
            // Each pair yields at most one answer from each list. Either id may match either list,
            // and a list with no match adds nothing.
            listOfNotNull(
                    // find a match in the first list
                    firstAnswer.findAnswerByKey(firstUserId)
                            // if none, search using the second id
                            ?: firstAnswer.findAnswerByKey(secondUserId),
                    // search second answer list
                    secondAnswer.findAnswerByKey(firstUserId)
                            ?: secondAnswer.findAnswerByKey(secondUserId))
                    .map { answer -> r0_2.w0(answer, null, 1) }
        }

        val answers = AnswersJson()
        answers.setAnswerList(userJsonAnswers)
        // multipleChoice and order are kept from the current answers, not taken from the question.
        answers.multipleChoice = userAnswers.multipleChoice
        answers.order = userAnswers.order
        return answers
    }
    override fun getQuestion(): AnswerSet = userAnswers

    override fun setQuestion(question: AnswerSet?) {
        _userAnswers = question as? Answers ?: AnswersJson()
    }

    /** True while no pair has been chosen. */
    override fun isAnswerMissing(): Boolean = userAnswers.answers().isEmpty()
    /**
     * The answers as the drag-and-drop page lays them out, one row each: an answer of the
     * question's first list (data-odd) beside one of its second list (data-even); the page's script
     * pairs them by their data-id (the answer's key).
     */
    fun buildHtml(): String {
        val answers = questionState?.question?.answers() ?: return ""
        val (first, second) = answers.partitionAnswers()
        answersSource = buildString {
            for (i in 0 until maxOf(first.size, second.size)) {
                append("<div class=\"row\">")
                first.getOrNull(i)?.let { append("<div class=\"answer\" data-id=\"${it.key}\" data-odd>${it.text()}</div>") }
                second.getOrNull(i)?.let { append("<div class=\"answer\" data-id=\"${it.key}\" data-even>${it.text()}</div>") }
                append("</div>")
            }
        }
        return answersSource
    }
}
