/*
 * Stateless BottomSheet callback that accepts the sheet, ignores it and returns Unit.
 */
package app.assignment.reply

import app.ui.BottomSheet

/** No-op BottomSheet callback. */
internal object IgnoreSheetLambda : Function1<BottomSheet, Unit> {
    override fun invoke(p1: BottomSheet) = Unit
}
