/*
 * What a question screen exposes: its QuestionHostFragment answer state, its submit button, and a
 * way to register a submit callback.
 */
package app.question.view

import app.quiz.feedback.QuestionHostFragment
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import app.quiz.feedback.BaseQuestionFragment

interface QuestionView {

    val answerState: QuestionHostFragment

    val submitButton: QuestionSubmitButton

    fun setOnSubmitListener(listener: () -> kotlin.Unit)

}
