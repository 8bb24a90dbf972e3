package app.question.choice

import app.quiz.feedback.QuestionHostFragment
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import course.model.AnswerSet

/**
 * The state of a multiple choice question: the answer set holding the chosen option.
 */
class ChoiceViewModel : QuestionHostFragment() {

    var answers: AnswerSet = AnswersJson()

    override fun getQuestion(): AnswerSet = answers

    override fun setQuestion(question: AnswerSet?) {
        answers = question ?: AnswersJson()
    }

    // Like the other question kinds: true while no option is chosen; surveys report false.
    override fun isAnswerMissing(): Boolean = state?.isSurvey == false && answers.answers().isEmpty()
}
