/*
 * Builds a new CourseUnitListFragment on each call and applies the details fragment's paddings
 * before returning it.
 */
package app.coursedetails

import app.course.ui.CourseUnitListFragment

internal class ThirdSheetFactory(private val fragment: CourseDetailsFragment) : () -> CourseUnitListFragment {
    override operator fun invoke() = CourseUnitListFragment().also(fragment::applyPaddings)
}
