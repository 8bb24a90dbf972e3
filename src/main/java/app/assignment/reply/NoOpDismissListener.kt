/*
 * A dismiss callback for a bottom sheet that does nothing when invoked.
 */
package app.assignment.reply

import app.ui.BottomSheet

object NoOpDismissListener : Function1<BottomSheet, Unit> {
    override fun invoke(sheet: BottomSheet) {}
}
