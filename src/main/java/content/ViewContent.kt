package content

import android.view.View
import app.ui.BottomSheet

/** A sheet that shows [view] as it is. */
class ViewContent(override val view: View) : BottomSheet.BottomSheetContent {

    override fun onAttach(bottomSheet: BottomSheet) {}

    override fun onDetach(bottomSheet: BottomSheet) {}
}
