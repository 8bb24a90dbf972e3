/*
 * Builds a new SharedFilesFragment on each call and applies the details fragment's paddings before
 * returning it.
 */
package app.coursedetails

import app.course.sharedfiles.SharedFilesFragment

internal class SecondSheetFactory(private val fragment: CourseDetailsFragment) : () -> SharedFilesFragment {
    override operator fun invoke() = SharedFilesFragment().also(fragment::applyPaddings)
}
