package content

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.ui.BottomSheet

/** A sheet that shows formatted [html] text; a scrollable one scrolls inside the sheet. */
class HtmlContent(html: String, context: Context, val isScrollable: Boolean = true) : BottomSheet.BottomSheetContent {

    val textView = TextView(context).apply { text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) }

    override val view: View = if (isScrollable) ScrollView(context).apply { addView(textView) } else textView

    override fun onAttach(bottomSheet: BottomSheet) {}

    override fun onDetach(bottomSheet: BottomSheet) {}
}
