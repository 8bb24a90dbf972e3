/*
 * Passes the boolean straight to the fragment's setContentVisible.
 */
package app.coursedetails

class LoadingStateSetter(private val fragment: CourseDetailsFragment) : (Boolean) -> Unit {
    override operator fun invoke(t: Boolean) = fragment.run { setContentVisible(t) }
}
