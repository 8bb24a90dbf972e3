/*
 * Reacts to a unit completion result on the course player screen. It first records the result,
 * paired with the current unit's id, in the view model state. The rest runs only while the weakly
 * held fragment and its context still exist. Final results complete the unit, after a button morph
 * for question units; non-final results mark the answer wrong and clear it.
 */
package unit2

import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import unit2.SingleUnitViewModel.UnitCompletionResult as CompletionResult
import course.model.ActionType as UnitType
import java.lang.ref.WeakReference

class CompletionResultHandler(

    val fragment: CoursePlayerFragment,
    val fragmentRef: WeakReference<CoursePlayerFragment>
) : (CompletionResult) -> Unit {

    override fun invoke(result: CompletionResult) {

        /**
         * Remember the result together with the id of the unit it belongs to.
         */
        fragment.unitViewModel().state.lastCompletionResult = fragment.getCurrentUnit()?.id?.let { unitId ->

            Pair(unitId, result)
        }

        // The record above is written through the strong fragment reference even when this weak
        // reference has already been cleared.
        fragmentRef.get()?.let { capturedFragment ->

            capturedFragment.context?.let { context ->

                if (result.isFinal) {

                    if (capturedFragment.getCurrentUnit()?.actionType == UnitType.question) {

                        val button = capturedFragment.findContentFragment(context)?.submitButton?.morphableButton

                        // Without a morphable submit button, the unit completes at once instead of
                        // waiting for the morph callback.
                        if (button != null) {

                            button.morphTo(
                                ButtonStyles.secondaryButtonStyle,
                                callback = SubmitMorphEndAction(WeakReference(capturedFragment), result, capturedFragment)
                            )
                        } else {

                            capturedFragment.onUnitCompleted(result)
                        }
                    } else {

                        capturedFragment.onUnitCompleted(result)
                    }
                } else {

                    // A non-final result is shown as a wrong answer, and the current answer is
                    // reset to null.
                    capturedFragment.findContentFragment(context)?.apply {

                        submitButton.state = QuestionSubmitButton.ButtonState.WRONG_ANSWER

                        capturedFragment.updateAnswer(null)
                    }
                }
            }
        }
    }
}
