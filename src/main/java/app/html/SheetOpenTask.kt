/*
 * Runnable that opens a sheet view by first restoring the sheet container's scroll offset from the
 * state's peekHeight, or 0 without a state. It then either hands the view to the transition
 * listener to animate in, or shows it at once and reports onComplete(false).
 */
package app.html

import android.view.View
import app.ui.BottomSheet.BottomSheetState
import app.ui.BottomSheet.BottomSheetTransitionListener
import com.ixnolor.android.core.application.util.impl.DefaultSheetView
import com.ixnolor.android.core.application.util.impl.InvokeTrueCallback

class SheetOpenTask(
    view: View,
    private val sheetView: DefaultSheetView,
    private val scrollState: BottomSheetState?,
    private val animate: Boolean,
    private val transitionHelper: BottomSheetTransitionListener,
    private val onComplete: (Boolean) -> Unit
) : Runnable {

    override fun run() {
        sheetView.binding.sheetContainer.scrollY = scrollState?.peekHeight ?: 0

        if (animate) {
            // Layout is frozen and the root's LayoutTransition removed, so automatic layout-change
            // animations don't run alongside the listener's animation.
            sheetView.binding.scrollableSheetLayout.isFreezeLayout = true
            sheetView.binding.root.layoutTransition = null

            transitionHelper.onAnimateIn(
                sheetView,
                sheetView.binding.buttonCloseSheet,
                sheetView.binding.scrollableSheetLayout,
                InvokeTrueCallback(onComplete)
            )
        } else {
            sheetView.setShowing(true)
            onComplete(false)
        }
    }
}
