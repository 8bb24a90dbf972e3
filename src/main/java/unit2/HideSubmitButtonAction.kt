/*
 * Completes the unit if the weakly held fragment is still alive, then hides the navigator's button
 * and morphs it to IDLE. The button step uses the strong fragment, so it runs even after the weak
 * reference is cleared.
 */
package unit2

import android.view.View
import unit2.SingleUnitViewModel.UnitCompletionResult as CompletionResult
import java.lang.ref.WeakReference

class HideSubmitButtonAction(

    val fragmentRef: WeakReference<CoursePlayerFragment>,
    val result: CompletionResult,
    val fragment: CoursePlayerFragment
) : () -> Unit {

    override fun invoke() {

        fragmentRef.get()?.onUnitCompleted(result)

        fragment.navigator?.button?.apply {

            visibility = View.GONE

            morphTo(SubmitButtonStates.IDLE, false)
        }
    }
}
