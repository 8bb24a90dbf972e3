package app.feedback

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import app.ui.BottomSheet

/** A question's feedback text in a sheet; a closable one shows the sheet's close icon. */
class FeedbackContent(text: String, context: Context, val closable: Boolean = false) :
    BottomSheet.BottomSheetContent {

    val textView = TextView(context).apply { this.text = text }

    override val view: View = ScrollView(context).apply { addView(textView) }

    override fun onAttach(bottomSheet: BottomSheet) {}

    override fun onDetach(bottomSheet: BottomSheet) {}
}
