package sheetcontent

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import app.ui.BottomSheet

/** A sheet that shows a description: its formatted text when there is one, else the plain text. */
class DescriptionSheetContent(
    description: String?,
    context: Context,
    formattedDescription: CharSequence?,
    isSelectable: Boolean
) : BottomSheet.BottomSheetContent {

    val textView = TextView(context).apply {
        text = formattedDescription ?: description
        setTextIsSelectable(isSelectable)
    }

    override val view: View = ScrollView(context).apply { addView(textView) }

    override fun onAttach(bottomSheet: BottomSheet) {}

    override fun onDetach(bottomSheet: BottomSheet) {}
}
