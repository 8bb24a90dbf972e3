/*
 * Shows a bottom sheet header of one text view holding the title; its show and dismiss callbacks
 * do nothing.
 */
package app.header

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.BottomSheet

/** A bottom sheet's header that shows its title. */
class SheetHeader(title: String, context: Context, override val isDismissable: Boolean) : BottomSheet.BottomSheetLifecycle {
    private val titleView = TextView(context).apply { text = title }

    override fun onShow(bottomSheet: BottomSheet) {}

    override fun onDismiss(bottomSheet: BottomSheet) {}

    /**
     * Every call returns the same view.
     */
    override fun getContentView(): View = titleView
}
