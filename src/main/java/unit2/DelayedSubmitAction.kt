/*
 * Dismisses the overlay of the weakly held fragment and passes HideSubmitButtonAction, built with
 * the same reference, result and fragment, as the dismiss action. If the fragment or its overlay
 * is gone, nothing happens and the result is dropped.
 */
package unit2

import unit2.SingleUnitViewModel.UnitCompletionResult as CompletionResult
import java.lang.ref.WeakReference

class DelayedSubmitAction(

    val fragmentRef: WeakReference<CoursePlayerFragment>,
    val result: CompletionResult,
    val fragment: CoursePlayerFragment
) : () -> Unit {

    override fun invoke() {

        fragmentRef.get()?.let { capturedFragment ->

            capturedFragment.overlay?.let {

                it.dismiss(

                    action = HideSubmitButtonAction(

                        fragmentRef = fragmentRef,
                        result = result,
                        fragment = fragment
                    )
                )
            }
        }
    }
}
