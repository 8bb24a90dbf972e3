/*
 * Passes a nested page to the fragment's onNestedFragmentScrollToProperPosition, matching the
 * setOnViewCreated callback type.
 */
package app.coursedetails

internal class NestedScrollPositionRef(private val fragment: CourseDetailsFragment) : (NestedScrollable) -> Unit {
    override fun invoke(p: NestedScrollable) = fragment.onNestedFragmentScrollToProperPosition(p)
}
