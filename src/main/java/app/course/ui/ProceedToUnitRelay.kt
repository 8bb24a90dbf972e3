/*
 * Passes each set of refresh parameters unchanged into the details fragment's refreshSubject, one
 * call per value.
 */
package app.course.ui

import app.coursedetails.CourseDetailsFragment

class ProceedToUnitRelay(
    private val fragment: CourseDetailsFragment
) : (CourseDetailViewModel.RefreshParams) -> Unit {
    override fun invoke(
        target: CourseDetailViewModel.RefreshParams
    ) = fragment.refreshSubject.onNext(target)
}
