package sheetcontent

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import app.ui.BottomSheet
import extensions.findActivity

/**
 * A sheet that shows a text. With dynamicBarColor, the navigation bar takes the sheet's colour
 * while it shows and gets its own back when the sheet goes.
 */
class TextSheetContent(text: String, context: Context, val dynamicBarColor: Boolean = false) :
    BottomSheet.BottomSheetContent {

    val textView = TextView(context).apply { this.text = text }

    override val view: View = ScrollView(context).apply { addView(textView) }

    private var previousBarColor: Int? = null

    override fun onAttach(bottomSheet: BottomSheet) {
        if (!dynamicBarColor) return
        val window = (view.context.findActivity() as? Activity)?.window ?: return
        val color = sheetColor() ?: return
        previousBarColor = window.navigationBarColor
        window.navigationBarColor = color
    }

    /** The colour of the nearest view around the text that has a plain or shape background. */
    private fun sheetColor(): Int? {
        var parent = view.parent
        while (parent is View) {
            when (val background = parent.background) {
                is ColorDrawable -> return background.color
                is GradientDrawable -> return background.color?.defaultColor
            }
            parent = parent.parent
        }
        return null
    }

    override fun onDetach(bottomSheet: BottomSheet) {
        val color = previousBarColor ?: return
        (view.context.findActivity() as? Activity)?.window?.navigationBarColor = color
        previousBarColor = null
    }
}
