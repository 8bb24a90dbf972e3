/*
 * Forwards each MotionEvent to the sheet view's touch listener, together with the view, its close
 * button and its scrollable layout; it does nothing when no listener is set.
 */
package app.html

import android.view.MotionEvent
import com.ixnolor.android.core.application.util.impl.DefaultSheetView

class SheetTouchHandler(
    private val sheetView: DefaultSheetView
) : Function1<MotionEvent, Unit> {
    override operator fun invoke(event: MotionEvent) {
        sheetView.touchListener?.onTouch(
            sheetView,
            sheetView.binding.buttonCloseSheet,
            sheetView.binding.scrollableSheetLayout,
            event
        )
    }
}
