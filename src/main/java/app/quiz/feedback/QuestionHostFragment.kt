package app.quiz.feedback

import app.ui2.TaskViewModel
import course.model.AnswerSet

abstract class QuestionHostFragment : TaskViewModel() {
    /**
     * Read through state, which yields null instead of throwing before assignment.
     */
    lateinit var _state: QuestionState

    // Null as long as no state has been set
    val state: QuestionState?
        get() = try {
            _state
        } catch (e: Throwable) {
            null
        }

    abstract fun getQuestion(): AnswerSet?
    abstract fun setQuestion(question: AnswerSet?)
    abstract fun isAnswered(): Boolean
}
