/*
 * Sets the fragment's reply state to 1 when a bottom sheet is configured, then gives the sheet a
 * do-nothing dismiss listener.
 */
package app.assignment.reply

import app.ui.BottomSheet

class SheetConfigurator(private val assignmentFragment: AssignmentReplyFragment) :
    Function1<BottomSheet, Unit> {
    override fun invoke(sheet: BottomSheet) {
        assignmentFragment.requireImageContainer().replyState.update(1)
        sheet.setOnDismissListener(NoOpDismissListener)
    }
}
