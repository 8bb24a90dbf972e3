/*
 * A dismissable bottom sheet header whose content view is one TextView made at construction with
 * the title; show and dismiss do nothing.
 */
package content

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.BottomSheet

/** A sheet's header that shows its title. */
class TitleHeader(title: String, context: Context) : BottomSheet.BottomSheetLifecycle {

    private val titleView = TextView(context).apply { text = title }

    override val isDismissable: Boolean = true

    override fun onShow(bottomSheet: BottomSheet) {}

    override fun onDismiss(bottomSheet: BottomSheet) {}

    override fun getContentView(): View = titleView
}
