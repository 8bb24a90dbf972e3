package unit2

import app.ui.BottomSheet

/** This app's configuration has no preview edition: the player always saves progress. */
fun app.download.DownloadInfo.isPreview() = false

/** The feedback shown after the question is answered: its description. */
val course.model.Unit.feedback: String? get() = description()

/** Sets the answer shown by the player's question view; null clears it. */
fun UnitFragment.updateAnswer(answer: course.model.AnswerSet?) {
    context?.let { findContentFragment(it) }?.answerState?.setQuestion(answer)
}

/** The question view's answer holder, under its getter's name. */
fun app.question.view.QuestionView.getAnswerState() = answerState

/** Whether nothing was answered yet. */
fun app.quiz.feedback.QuestionHostFragment.isEmpty() = !isAnswerMissing()

/** The answer given. */
fun app.quiz.feedback.QuestionHostFragment.getAnswer() = getQuestion()

/** Sets the submit button's state. */
fun com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton.setState(value: com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton.ButtonState) {
    state = value
}

/** The unit page shown now. */
val UnitFragment.currentUnitFragment get() = findCurrentUnitFragment()

/** The id of the page's unit. */
val UnitContainerViewModel.unitId: Int? get() = state.unit?.id

/** The submit button's looks. */
object SubmitButtonStates {
    /** At rest: the player's primary button. */
    val IDLE = ButtonStyles.primaryButtonStyle
}

/** Dismisses the sheet with its animation, then runs [action]. */
fun BottomSheet.dismiss(action: () -> Unit) = tryDismiss(true, action)
