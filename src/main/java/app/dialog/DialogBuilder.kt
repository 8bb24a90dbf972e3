package app.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.BottomSheet

/**
 * Sheet content with one button labelled [buttonName] (hidden when blank) in [contentView];
 * the button does [onClick] and closes the sheet.
 */
class DialogBuilder(buttonName: String, context: Context, private val onClick: () -> Unit = {}) : BottomSheet.BottomSheetContent {

    val contentView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private val button = Button(context).apply {
        text = buttonName
        isVisible = buttonName.isNotBlank()
    }

    init {
        contentView.addView(button)
    }

    override val view: View get() = contentView

    override fun onAttach(bottomSheet: BottomSheet) {
        button.setOnClickListener { onClick(); bottomSheet.tryDismiss() }
    }

    override fun onDetach(bottomSheet: BottomSheet) {
        button.setOnClickListener(null)
    }
}
