/*
 * Builds a new CourseRulesFragment on each call and applies the details fragment's paddings to it.
 */
package app.coursedetails

import app.course.rules.CourseRulesFragment

class FirstSheetFactory(private val fragment: CourseDetailsFragment) : () -> CourseRulesFragment {
    override operator fun invoke() = CourseRulesFragment().also(fragment::applyPaddings)
}
