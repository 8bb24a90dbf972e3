/*
 * Submits the current answer of a question view to the unit fragment, holding both through weak
 * references so the callback does not keep them alive. If either one is gone, it does nothing. An
 * empty answer only sets the button to EMPTY_ANSWER. Otherwise a UnitLoadRequest is pushed to
 * completeTriggerSubject.
 */
package unit2

import app.question.view.QuestionView
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import java.lang.ref.WeakReference

internal class AnswerSubmitAction(private val viewRef: WeakReference<QuestionView>, private val modelRef: WeakReference<UnitFragment>) : () -> Unit {
    override fun invoke() {
        val view = viewRef.get() ?: return
        val unitFragment = modelRef.get() ?: return
        val answerState = view.getAnswerState()
        if (answerState.isEmpty()) {
            view.submitButton.setState(QuestionSubmitButton.ButtonState.EMPTY_ANSWER)
            return
        }
        val singleUnitViewModel = unitFragment.currentUnitFragment?.viewModel
        // No request is sent when the fragment has no current unit fragment or that unit fragment
        // has no view model.
        if (singleUnitViewModel != null) {
            unitFragment.completeTriggerSubject.onNext(
                    SingleUnitViewModel.UnitLoadRequest(
                            singleUnitViewModel.unitId ?: sn.f_2.V(),
                            answerState.getAnswer(),
                            true))
        }
    }
}
