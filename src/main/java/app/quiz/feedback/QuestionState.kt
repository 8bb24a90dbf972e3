package app.quiz.feedback

import course.model.Unit

/**
 * Read-only flags that choose the submit button's survey or test state.
 */
interface QuestionState {
    val question: Unit
    val isSurvey: Boolean
    val canSubmit: Boolean

    /** The question this state is of, under the name the gaps page (MultiCallback2 7) reads. */
    val unit: Unit get() = question
}
