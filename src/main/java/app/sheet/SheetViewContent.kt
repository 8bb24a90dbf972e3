package app.sheet

import android.view.View
import app.ui.BottomSheet

/** A ready view shown as a bottom sheet's content as it is. */
class SheetViewContent(override val view: View) : BottomSheet.BottomSheetContent {
    override fun onAttach(bottomSheet: BottomSheet) {}
    override fun onDetach(bottomSheet: BottomSheet) {}
}
