package app.question.view

import app.quiz.feedback.BaseQuestionFragment
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton

/**
 * A question screen as callers see it: state, submit button and submit listener.
 */
interface QuestionView {

    val answerState: BaseQuestionFragment

    val submitButton: QuestionSubmitButton

    fun setOnSubmitListener(listener: kotlin.jvm.functions.Function0<kotlin.Unit>)

}
