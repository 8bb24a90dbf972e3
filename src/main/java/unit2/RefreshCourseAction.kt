/*
 * Wraps fragment.refreshCourse() as a no-argument function that can be posted as a Runnable.
 */
package unit2

class RefreshCourseAction(val fragment: CoursePlayerFragment) : () -> Unit {

    override fun invoke() {

        fragment.refreshCourse()
    }
}
