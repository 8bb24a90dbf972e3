/*
 * Builds the sheet's header as a single TextView: the title, with the icon drawn at its start
 * edge; show and dismiss need no work.
 */
package sheetcontent

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.BottomSheet

/** A sheet's header: its title with an icon before it. */
class IconSheetHeader(
    title: String,
    context: Context,
    override val isDismissable: Boolean,
    @DrawableRes iconRes: Int
) : BottomSheet.BottomSheetLifecycle {

    private val titleView = TextView(context).apply {
        text = title
        gravity = Gravity.CENTER_VERTICAL
        // A 0 leaves the top, end and bottom slots empty.
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    override fun onShow(bottomSheet: BottomSheet) {}

    override fun onDismiss(bottomSheet: BottomSheet) {}

    override fun getContentView(): View = titleView
}
