package app.quiz.feedback

import app.ui2.TaskViewModel
import course.model.AnswerSet
import com.ixnolor.android.core.domain.entities.unit.Answers
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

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
    abstract fun isAnswerMissing(): Boolean
    /** The learner's answers as the page holds them. */
    open var userAnswers: Answers
        get() = getQuestion() as? Answers ?: AnswersJson()
        set(value) = setQuestion(value)

    /** Whether the page holds an answer of the learner's. */
    open fun hasChanges(): Boolean = !isAnswerMissing()

    /** The question's state, or null before it is set (MultiCallback2 7 reads it under this name). */
    val questionState: QuestionState?
        get() = state
}
