package app.ilt.grade

import android.view.View
import android.widget.TextView
import app.ui.BottomSheet

/**
 * Opens the grade sheet of a graded session: the header with the instructor, the result and the
 * grade, and the instructor's note below it.
 */
class GradeSheetOpener(private val fragment: UnitIltFragment) : (IltSession) -> Unit {
    override fun invoke(session: IltSession) {
        val context = fragment.context ?: return
        val note = when (val status = session.status) {
            is SessionStatus.PassedStatus -> status.note
            is SessionStatus.NotPassedStatus -> status.note
            else -> return
        }
        val header = GradeSheetHeader(session.status, session.instructorName.orEmpty(), session.instructorAvatar.orEmpty(), context)
        val noteView = TextView(context).apply { text = note }
        val content = object : BottomSheet.BottomSheetContent {
            override fun onAttach(bottomSheet: BottomSheet) {}
            override fun onDetach(bottomSheet: BottomSheet) {}
            override val view: View = noteView
        }
        fragment.sheet = fragment.sheetFactory.create(content, header, dismissable = true)
    }
}
