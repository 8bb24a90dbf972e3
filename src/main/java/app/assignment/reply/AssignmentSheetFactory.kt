/*
 * Adapts the app's sheet factory to BottomSheet.Factory: it fills in a default background and top
 * margin, can stretch the content to fill the sheet, and puts a footer with its content in one
 * vertical column that the sheet treats as a single content.
 */
package app.assignment.reply

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.BottomSheet
import com.ixnolor.android.application.R
import util.removeFromParent

/** [BottomSheet.Factory] over the app's sheet factory. */
class AssignmentSheetFactory(private val sheets: BottomSheet.BottomSheetFactory) : BottomSheet.Factory {

    override fun create(
        content: BottomSheet.BottomSheetContent,
        header: BottomSheet.BottomSheetLifecycle?,
        footer: BottomSheet.BottomSheetContent?,
        background: Drawable?,
        topOffset: Float?,
        state: BottomSheet.BottomSheetState?,
        fullHeight: Boolean
    ): BottomSheet? {
        val context = content.view.context
        if (fullHeight) {
            // Replaces any layout params the content view had; without fullHeight they are left as
            // set.
            content.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // A footer goes under the content, in one column.
        val shown = if (footer == null) content else StackedContent(content, footer)
        // The header goes in as the sheet's lifecycle; a missing background falls back to
        // bg_sheet, where the !! throws if that drawable can't be loaded, and getDimension gives
        // the default margin in pixels.
        return sheets.create(
            shown,
            lifecycle = header,
            bottomSheetBackground = background ?: ContextCompat.getDrawable(context, R.drawable.bg_sheet)!!,
            marginPx = topOffset ?: context.resources.getDimension(R.dimen.sheet_default_margin),
            state = state
        )
    }

    private class StackedContent(
        private val content: BottomSheet.BottomSheetContent,
        private val footer: BottomSheet.BottomSheetContent
    ) : BottomSheet.BottomSheetContent {

        override val view: View = LinearLayout(content.view.context).apply {
            orientation = LinearLayout.VERTICAL
            // Each view is detached from any earlier parent first, since addView throws if the
            // child already has one.
            content.view.removeFromParent()
            footer.view.removeFromParent()
            addView(content.view)
            addView(footer.view)
        }

        override fun onAttach(bottomSheet: BottomSheet) {
            content.onAttach(bottomSheet)
            footer.onAttach(bottomSheet)
        }

        override fun onDetach(bottomSheet: BottomSheet) {
            content.onDetach(bottomSheet)
            footer.onDetach(bottomSheet)
        }
    }
}
