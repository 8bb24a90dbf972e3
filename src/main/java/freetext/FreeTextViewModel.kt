/*
 * Keeps a free text answer as a plain string and converts it to and from a one-entry answer set.
 * Reading the question rebuilds the set from the string, and setting the question copies the set's
 * last entry value back into the string.
 */
package freetext

import app.quiz.feedback.QuestionHostFragment
import course.model.AnswerSet
import com.ixnolor.android.core.domain.entities.unit.Answers
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

/**
 * ViewModel for free text questions.
 */
class FreeTextViewModel : QuestionHostFragment() {
    var answer: String = ""
    var answers: Answers = AnswersJson()

    override fun isAnswerMissing(): Boolean {
        // Surveys and a missing state (null != false) both report no answer missing.
        return if (state?.isSurvey != false) {
            false
        } else {
            val answer = getQuestion().getAnswers().lastOrNull()?.value

            answer == null || answer.isBlank()
        }
    }

    /**
     * Each read builds a new set with one entry, id "1", that holds answer, and caches the set in
     * answers.
     */
    private var userAnswersProperty: Answers
        get() {
            val userAnswers = AnswersJson()
            val entry = AnswerJson().apply {
                this.setId("1")
                this.setValue(answer)
            }

            userAnswers.setAnswers(listOf(entry))
            this.answers = userAnswers

            return userAnswers
        }
        set(value) {
            answers = value
            this.answer = answers.getAnswers().lastOrNull()?.value ?: ""
        }

    override fun getQuestion(): Answers =
            userAnswersProperty

    override fun setQuestion(question: AnswerSet?) {
        // A null or non-Answers question becomes an empty set, which resets answer to "".
        userAnswersProperty = question as? Answers ?: AnswersJson()
    }
}
