package sheetcontent

import android.view.View
import app.ui.BottomSheet

/** A sheet that shows a view made by its screen (the course completion message). */
class CompletionSheetContent(override val view: View) : BottomSheet.BottomSheetContent {

    override fun onAttach(bottomSheet: BottomSheet) {}

    override fun onDetach(bottomSheet: BottomSheet) {}
}
