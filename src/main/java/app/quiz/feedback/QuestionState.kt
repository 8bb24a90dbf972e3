package app.quiz.feedback

import course.model.Unit

/**
 * Read-only flags that choose the submit button's survey or test state.
 */
interface QuestionState {
    val question: Unit
    val isSurvey: Boolean
    val canSubmit: Boolean
}
