/*
 * Sends the sheet's unit and index to the fragment's clearUnitSubject; with no sheet it sends
 * nothing.
 */
package app.course.ui

class PendingUnitEmitter(
    private val fragment: CourseUnitListFragment,
    private val sheet: CourseUnitListFragment.ClearContentSheetState?
) : () -> Unit {
    override fun invoke() {
        val subject = fragment.clearUnitSubject
        if (sheet != null) {
            subject.onNext(sheet.unitItemAndIndex)
        }
    }
}
