/*
 * Mutable question state holding the question with its survey and submit flags.
 */
package app.quiz.feedback

import course.model.Unit

open class DefaultQuestionState(
    override var question: Unit,
    override var isSurvey: Boolean,
    override var canSubmit: Boolean
) : QuestionState
