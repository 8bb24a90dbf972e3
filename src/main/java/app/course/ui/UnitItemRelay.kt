/*
 * Forwards a unit-and-index pair, possibly null, unchanged into the details fragment's
 * clearUnitSubject.
 */
package app.course.ui

import app.coursedetails.CourseDetailsFragment

class UnitItemRelay(
    private val fragment: CourseDetailsFragment
) : (CourseDetailViewModel.UnitItemAndIndex?) -> Unit {
    override fun invoke(
        target: CourseDetailViewModel.UnitItemAndIndex?
    ) = fragment.clearUnitSubject.onNext(target)
}
