package sheetcontent

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.BottomSheet
import com.ixnolor.android.application.R

/** The question sheet's header: the question's title; the sheet can be closed. */
class QuestionSheetHeader(context: Context) : BottomSheet.BottomSheetLifecycle {

    private val titleView = TextView(context).apply { setText(R.string.unit_question_title) }

    override val isDismissable: Boolean = true

    override fun onShow(bottomSheet: BottomSheet) {}

    override fun onDismiss(bottomSheet: BottomSheet) {}

    override fun getContentView(): View = titleView
}
