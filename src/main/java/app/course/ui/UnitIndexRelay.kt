/*
 * Forwards a unit index, null included, to the details fragment's proceedToUnitSubject.
 */
package app.course.ui

import app.coursedetails.CourseDetailsFragment

class UnitIndexRelay(
    private val fragment: CourseDetailsFragment
) : (Int?) -> Unit {
    override fun invoke(
        target: Int?
    ) = fragment.proceedToUnitSubject.onNext(target)
}
